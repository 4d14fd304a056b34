/*
 * There is one shared instance, and premium is fixed false, so Game.hasStore always answers true.
 */
package app.core

/**
 * Purchase state. No store is reachable, so nothing is ever bought.
 */
class AppConfig private constructor() {
    val premium = false

    companion object {
        private val instance = AppConfig()

        @JvmStatic
        fun current() = instance
    }
}

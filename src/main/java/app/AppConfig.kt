/*
 * One shared instance holds three mutable flags; getInstance always returns it, so a change is
 * seen everywhere.
 */
package app

/**
 * Build-wide switches that the consent code reads.
 */
class AppConfig private constructor() {
    var consentEnabled = true
    var isRelease = false
    var consentRequired = false

    companion object {
        private val instance = AppConfig()

        @JvmStatic
        fun getInstance(): AppConfig = instance
    }
}

/*
 * Holds a type and the link it opens; Game.selectIcon opens url through Platform.net.
 */
package data

/**
 * A "follow" icon of the About screen: the lower-case name of its type is its atlas region.
 */
class PlayerIcon(private val type: Type, val url: String) {
    enum class Type { FACEBOOK, TWITTER, YOUTUBE }

    fun type() = type
}

/*
 * Match modes; settings store the ordinal and the select shows the label.
 */
package ui.man

enum class GameMode(private val label: String) {
    VS_COMPUTER("VS COMPUTER"),
    TWO_PLAYERS("2 PLAYERS");

    override fun toString() = label
}

/*
 * Lists the board sizes a player can pick, each with its men per side and the drawn size of a man.
 */
package ui.man

/**
 * The boards the BOARD select offers; the label is what the select shows.
 */
enum class Board(private val label: String, private val size: Int, private val pieceCount: Int) {
    /**
     * A man on this board is drawn at 480 / 8 * 0.7 = 42.
     */
    CLASSIC("8 x 8", 8, 12),
    SMALL("6 x 6", 6, 6),
    LARGE("10 x 10", 10, 20);

    fun size() = size

    fun pieceCount() = pieceCount

    /**
     * Drawn size of a man on this board, so that a player's panel shows the man as the board does.
     */
    fun pieceStyle() = 480f / size * 0.7f

    override fun toString() = label
}

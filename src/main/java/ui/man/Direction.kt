/*
 * The four diagonals a man can move along, named as seen on the board.
 */
package ui.man

/**
 * Diagonal directions on the board; TOP is towards higher rows.
 */
enum class Direction {
    TOP_RIGHT,
    TOP_LEFT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}

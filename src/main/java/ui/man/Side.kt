/*
 * Gives each player its forward diagonals: TOP men head to lower rows, BOTTOM men to higher ones.
 */
package ui.man

/**
 * The two players, in the order their panels stand on the match screen. [directions] are a man's
 * forward directions.
 */
enum class Side(val directions: List<Direction>) {
    TOP(listOf(Direction.BOTTOM_LEFT, Direction.BOTTOM_RIGHT)),
    BOTTOM(listOf(Direction.TOP_RIGHT, Direction.TOP_LEFT))
}

/*
 * There is a single level; Game.isSaved and loadGame take it but ignore it.
 */
package game.logic

enum class Difficulty {
    MEDIUM
}

/*
 * Game implements both calls: it posts through Gdx.app and opens a new main menu.
 */
package app

/**
 * What the consent flow asks of the game: run work on the game's thread and go on to the main menu.
 */
interface GameController {
    fun post(runnable: Runnable)

    fun continueToMain()
}

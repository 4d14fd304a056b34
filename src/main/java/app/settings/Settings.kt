/*
 * Settings reads Game's GameSettings through store on every access, so a choice made on a screen
 * applies at once. store must be set by Game.create before any getter is read. Mode and board are
 * stored as ordinals and turned back into enum values.
 */
package app.settings

import com.badlogic.gdx.Gdx
import ui.man.Board
import ui.man.GameMode

/**
 * The rules and choices a match reads. They follow what the screens store in [GameSettings].
 */
object Settings {
    lateinit var store: GameSettings

    val instance get() = this

    val tracker = Tracker()

    /**
     * Whether a turn's only capturing man is selected without a click.
     */
    const val autoSelect = false

    val highlightSelection get() = store.isShowLegalNode

    /**
     * Both highlight flags follow the same stored option.
     */
    val highlightCandidates get() = store.isShowLegalNode

    val forceCapture get() = store.isMandatoryCapture

    /**
     * A stored ordinal outside the enum throws.
     */
    val gameMode get() = GameMode.values()[store.gameMode]

    fun current() = Board.values()[store.boardSize]

    /**
     * Reports the player's choices to the platform's log; no analytics service is reachable.
     */
    class Tracker {
        fun trackMode(mode: GameMode) = log("mode", mode)

        fun trackBoard(board: Board) = log("board", board)

        fun trackMandatoryCapture(on: Boolean) = log("mandatory_capture", on)

        fun trackLegalMove(on: Boolean) = log("legal_move", on)

        private fun log(name: String, value: Any) = Gdx.app.log("tracker", "$name=$value")
    }
}

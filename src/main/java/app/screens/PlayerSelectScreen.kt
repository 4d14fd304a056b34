/*
 * Runs a two-player match: one Piece panel above the BoardView and one below it. render ticks the
 * timer of whoever's turn it is and resets the board when that timer bar runs out. Timing pauses
 * while the win or confirm dialog is open. show must run first because it creates the dialogs,
 * panels and board that render and resize use.
 */
package app.screens

import app.settings.Game
import app.settings.Settings
import app.settings.SoundEffect
import dialogs.ConfirmDialog
import dialogs.WinDialog
import game.board.BoardView
import game.board.Piece
import ui.man.Side

class PlayerSelectScreen(main: Game, showBackButton: Boolean) : BaseScreen(main, showBackButton) {
    lateinit var boardView: BoardView
    lateinit var confirmationDialog: ConfirmDialog
    val players = ArrayList<Piece>()
    val winDialog = WinDialog(game)

    override fun render(delta: Float) {
        super.render(delta)
        // A dialog with a parent is on screen, so the clock stops while it is open.
        if (winDialog.hasParent() || confirmationDialog.hasParent()) return
        // Players are added in Side.values() order, so the turn's ordinal is the index of the
        // active player's panel.
        players[boardView.turn.ordinal].tick(delta)
        if (players[boardView.turn.ordinal].timerBar().width <= 0) {
            boardView.resetBoard()
        }
    }

    override fun resize(width: Int, height: Int) {
        super.resize(width, height)
        // The top panel is emptied because show moves the back button into the first player panel.
        topPanel.clear()
        root.add(players[0]).row()
        root.add(boardView).colspan(2).row()
        root.add(players[1]).row()
        root.padBottom(100f)
        // A dialog that was open before the layout was rebuilt is shown on the stage again.
        if (winDialog.hasParent()) {
            winDialog.show(stage)
        }
        if (confirmationDialog.hasParent()) {
            confirmationDialog.show(stage)
        }
    }

    override fun onBack() {
        // Back does nothing while either dialog is open, so it never stacks a second confirm.
        if (confirmationDialog.hasParent() || winDialog.hasParent()) return
        confirmationDialog.show(stage)
        game.playSound(SoundEffect.CLICK)
    }

    /**
     * Brings the given piece to the front, then returns the first piece in the game state that is
     * a different one, or the same piece if there is no other.
     */
    fun pickPlayer(player: Piece): Piece {
        player.toFront()
        return game.gameState().pieces.find { it != player } ?: player
    }

    override fun show() {
        super.show()
        confirmationDialog = ConfirmDialog(game)
        confirmationDialog.setUp()
        winDialog.setUp()
        players.clear()
        for (side in Side.values()) {
            players.add(Piece(game, side, Settings.instance.current().pieceStyle()))
        }
        // The back button is moved into the first player's panel, at x 360 and y 10 there.
        backButton.setWidth(120f)
        backButton.setPosition(360f, 10f)
        players[0].addActor(backButton)
        boardView = BoardView(game, Settings.instance.current())
        game.startMatch()
        game.setBoardEnabled(true)
    }

    fun showWin(winText: String, title: String = "") {
        // With the default empty title, the dialog keeps its current title and content; a given
        // title replaces the title and clears the content.
        if (title.isNotEmpty()) {
            winDialog.titleLabel.setText(title)
            winDialog.contentTable.clear()
        }
        winDialog.show(stage)
        game.playSound(SoundEffect.WIN)
        game.setWinText(winText)
    }
}

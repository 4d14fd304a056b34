/*
 * Plays checkers moves on an 8 x 8 two-player board with mandatory capture, either touching cells
 * directly or clicking through the board's ClickListener. It then advances the stage in 0.05 s
 * steps so that moves finish. The tests cover stepping and capturing in turn, the capture rule,
 * chained captures with crowning and the win dialog, and the turn timer. A last test covers a
 * computer turn that runs its whole chain while clicks are ignored. place() rearranges the men for
 * set positions.
 */
package game.board

import app.screens.HeadlessGame
import app.screens.MainMenuScreen
import app.screens.PlayerSelectScreen
import app.screens.actors
import app.screens.button
import app.screens.click
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ui.man.Board
import ui.man.GameMode
import ui.man.Side

class BoardViewTest {
    /**
     * Changed before gameScreen() builds the match, so the board is classic, two-player and forces
     * captures.
     */
    private val game = HeadlessGame.start().apply {
        settings.gameMode = GameMode.TWO_PLAYERS.ordinal
        settings.boardSize = Board.CLASSIC.ordinal
        settings.isMandatoryCapture = true
    }
    /**
     * A getter, so it follows game.screen after PLAY AGAIN replaces the screen.
     */
    private val screen get() = game.screen as PlayerSelectScreen
    private val board get() = screen.boardView

    init {
        game.screen = game.gameScreen()
    }

    private fun cell(row: Int, column: Int) = board.children.filterIsInstance<Cell>().first { it.row == row && it.column == column }

    private fun men(side: Side) = board.children.filterIsInstance<Piece>().filter { it.side == side }

    /**
     * Each pair of touches moves a man from the first cell to the second.
     */
    private fun touch(vararg cells: Pair<Int, Int>) = cells.forEach { board.onCellTouched(cell(it.first, it.second)) }

    /**
     * Clicks the cells as the stage does, through the board's own ClickListener.
     */
    private fun click(vararg cells: Pair<Int, Int>) = cells.forEach { (row, column) ->
        board.listeners.filterIsInstance<ClickListener>().forEach { it.clicked(InputEvent(), cell(row, column).posX(), cell(row, column).posY()) }
    }

    /**
     * Acts in 0.05 s ticks: the default 1 s gives 20 ticks and 0.3 s gives 6.
     */
    private fun settle(seconds: Float = 1f) = repeat((seconds / 0.05f).toInt()) { screen.stage.act(0.05f) }

    /**
     * Leaves only the given men on the board, BOTTOM to move.
     */
    private fun place(bottom: List<Pair<Int, Int>>, top: List<Pair<Int, Int>>) {
        for ((side, cells) in listOf(Side.BOTTOM to bottom, Side.TOP to top)) {
            // Men beyond the list are removed, and cells beyond the number of men are ignored.
            men(side).forEachIndexed { i, man ->
                if (i < cells.size) man.setPosition(cell(cells[i].first, cells[i].second).posX(), cell(cells[i].first, cells[i].second).posY(), Align.center) else man.remove()
            }
        }
        board.resetBoard()
        board.resetBoard()
    }

    @Test
    fun menStepAndCaptureInTurn() {
        touch(2 to 2, 3 to 3)
        settle()
        assertEquals(Side.BOTTOM, cell(3, 3).piece!!.side)
        assertNull(cell(2, 2).piece)
        assertEquals(Side.TOP, board.turn)

        touch(5 to 5, 4 to 4)
        settle()
        // (5, 5) was emptied by TOP's step, so (3, 3) jumps (4, 4) into it.
        touch(3 to 3, 5 to 5)
        settle()
        assertNull(cell(4, 4).piece)
        assertEquals(Side.BOTTOM, cell(5, 5).piece!!.side)
        assertEquals(11, men(Side.TOP).size)
        assertEquals(Side.TOP, board.turn)
    }

    @Test
    fun mandatoryCaptureAllowsOnlyCapturingMoves() {
        touch(2 to 2, 3 to 3)
        settle()
        touch(5 to 5, 4 to 4)
        settle()
        // Both are plain steps while (3, 3) can jump (4, 4) into (5, 5), so both are refused and
        // BOTTOM keeps the turn.
        touch(2 to 0, 3 to 1)
        touch(3 to 3, 4 to 2)
        settle()
        assertEquals(Side.BOTTOM, cell(2, 0).piece!!.side)
        assertEquals(Side.BOTTOM, cell(3, 3).piece!!.side)
        assertEquals(Side.BOTTOM, board.turn)
    }

    @Test
    fun chainedCapturesCrownTheManAndEndTheMatchWithItsDialog() {
        place(listOf(3 to 1, 0 to 0), listOf(4 to 2, 6 to 4))
        // One touch: the man jumps (4, 2) to (5, 3), carries on over (6, 4) to (7, 5), is crowned
        // there and takes TOP's last man.
        touch(3 to 1, 5 to 3)
        settle()
        assertTrue(cell(7, 5).piece!!.isKing)
        assertTrue(men(Side.TOP).isEmpty())
        assertTrue(screen.winDialog.hasParent())
        assertTrue(screen.actors.filterIsInstance<Label>().any { it.text.endsWith("PLAYER 1 WINS") })

        val finished = screen
        finished.button("PLAY AGAIN").click()
        assertTrue(screen !== finished)
        assertEquals(listOf(12, 12), Side.values().map { men(it).size })
        // showMessage puts up the message whose MENU button returns to the main menu.
        game.match().showMessage("NO_ONE", "NO MOVE LEFT")
        screen.button("MENU").click()
        assertTrue(game.screen is MainMenuScreen)
    }

    @Test
    fun aChainGoesOnOnlyWithTheManThatStartedIt() {
        place(listOf(2 to 2, 2 to 4), listOf(3 to 3, 3 to 5, 5 to 3, 5 to 5))
        // (2, 2) jumps (3, 3) into (4, 4); (2, 4) then tries (3, 5) and is refused, since only (4,
        // 4) may carry on, over (5, 5) to (6, 6).
        touch(2 to 2, 4 to 4)
        settle()
        touch(2 to 4, 4 to 6)
        settle()
        assertEquals(Side.BOTTOM, cell(2, 4).piece!!.side)
        assertEquals(Side.BOTTOM, board.turn)
        touch(4 to 4, 6 to 6)
        settle()
        assertEquals(Side.BOTTOM, cell(6, 6).piece!!.side)
        assertEquals(Side.TOP, board.turn)
    }

    @Test
    fun theTimerPassesTheTurnAndIsFullForTheNextOne() {
        val bottom = screen.players[Side.BOTTOM.ordinal].timerBar()
        val full = bottom.width
        // Half the turn leaves BOTTOM to move; the second half ends the turn, hands it to TOP and
        // refills BOTTOM's bar.
        screen.render(Piece.TURN_SECONDS / 2)
        assertEquals(Side.BOTTOM, board.turn)
        screen.render(Piece.TURN_SECONDS / 2)
        assertEquals(Side.TOP, board.turn)
        assertEquals(full, bottom.width, 0f)
        assertFalse(screen.players[Side.BOTTOM.ordinal].view().isVisible)
    }

    @Test
    fun theComputerCapturesItsWholeChainWhileClicksAreIgnored() {
        // From (5, 3) the computer's man can go on to (3, 1), or to (3, 5) and on to (1, 3); its pick is random.
        repeat(10) {
            // Built in two-player mode, then switched to VS_COMPUTER so TOP's move is left to the
            // computer; ten rounds cover the random pick.
            game.settings.gameMode = GameMode.TWO_PLAYERS.ordinal
            game.screen = game.gameScreen()
            place(listOf(0 to 0, 6 to 4, 4 to 2, 4 to 4, 2 to 4), listOf(7 to 5))
            game.settings.gameMode = GameMode.VS_COMPUTER.ordinal
            click(0 to 0, 1 to 1)
            settle(0.3f)
            assertEquals(Side.TOP, board.turn)
            // Clicks on TOP's turn do nothing: after 0.3 s the man is still on (7, 5) and (6, 4)
            // is still there.
            click(7 to 5, 5 to 3)
            settle(0.3f)
            assertEquals(Side.TOP, cell(7, 5).piece!!.side)
            assertEquals(Side.BOTTOM, cell(6, 4).piece!!.side)

            // Two more seconds finish the chain: (6, 4) is gone and the man ends on (3, 1) or (1,
            // 3).
            settle(2f)
            assertEquals(Side.BOTTOM, board.turn)
            assertEquals(Side.TOP, (cell(3, 1).piece ?: cell(1, 3).piece)!!.side)
            assertNull(cell(6, 4).piece)
        }
    }
}

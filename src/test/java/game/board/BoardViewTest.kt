package game.board

import app.screens.HeadlessGame
import app.screens.PlayerSelectScreen
import app.screens.actors
import com.badlogic.gdx.scenes.scene2d.ui.Label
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
    private val game = HeadlessGame.start().apply {
        settings.gameMode = GameMode.TWO_PLAYERS.ordinal
        settings.boardSize = Board.CLASSIC.ordinal
        settings.isMandatoryCapture = true
    }
    private val screen = game.gameScreen().also { game.screen = it }
    private val board = screen.group

    private fun cell(row: Int, column: Int) = board.children.filterIsInstance<Cell>().first { it.row == row && it.column == column }

    private fun men(side: Side) = board.children.filterIsInstance<Piece>().filter { it.side == side }

    private fun touch(vararg cells: Pair<Int, Int>) = cells.forEach { board.onCellTouched(cell(it.first, it.second)) }

    private fun settle(seconds: Float = 1f) = repeat((seconds / 0.05f).toInt()) { screen.stage.act(0.05f) }

    /**
     * Leaves only the given men on the board, BOTTOM to move.
     */
    private fun place(bottom: List<Pair<Int, Int>>, top: List<Pair<Int, Int>>) {
        for ((side, cells) in listOf(Side.BOTTOM to bottom, Side.TOP to top)) {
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
        touch(2 to 0, 3 to 1)
        touch(3 to 3, 4 to 2)
        settle()
        assertEquals(Side.BOTTOM, cell(2, 0).piece!!.side)
        assertEquals(Side.BOTTOM, cell(3, 3).piece!!.side)
        assertEquals(Side.BOTTOM, board.turn)
    }

    @Test
    fun chainedCapturesCrownTheManAndEndTheMatch() {
        place(listOf(3 to 1, 0 to 0), listOf(4 to 2, 6 to 4))
        touch(3 to 1, 5 to 3)
        settle()
        assertTrue(cell(7, 5).piece!!.isKing)
        assertTrue(men(Side.TOP).isEmpty())
        assertTrue(screen.winDialog.hasParent())
        assertTrue(screen.actors.filterIsInstance<Label>().any { it.text.endsWith("PLAYER 1 WINS") })
    }

    @Test
    fun theTimerPassesTheTurnAndIsFullForTheNextOne() {
        val bottom = screen.players[Side.BOTTOM.ordinal].timerBar()
        val full = bottom.width
        screen.render(Piece.TURN_SECONDS / 2)
        assertEquals(Side.BOTTOM, board.turn)
        screen.render(Piece.TURN_SECONDS / 2)
        assertEquals(Side.TOP, board.turn)
        assertEquals(full, bottom.width, 0f)
        assertFalse(screen.players[Side.BOTTOM.ordinal].view().isVisible)
    }

    @Test
    fun theComputerCapturesWhenItCan() {
        place(listOf(3 to 3, 0 to 0), listOf(5 to 5))
        game.settings.gameMode = GameMode.VS_COMPUTER.ordinal
        touch(3 to 3, 4 to 4)
        settle(2f)
        assertEquals(listOf(cell(0, 0)), men(Side.BOTTOM).map { it.cell })
        assertEquals(Side.TOP, cell(3, 3).piece!!.side)
        assertEquals(Side.BOTTOM, board.turn)
    }
}

/*
 * Drives the main menu of a fresh headless Game. The mode, board and colour picks must reach
 * Settings and the saved GameSettings, and PLAY must open a match built from them. Back and
 * SETTINGS must open their targets.
 */
package app.screens

import app.settings.GameSettings
import app.settings.Settings
import game.board.BoardView
import game.board.ColorButton
import game.board.Piece
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ui.man.Board
import ui.man.GameMode
import ui.man.Side

class MainMenuScreenTest {
    private val game = HeadlessGame.start()

    @Test
    fun choicesAreKeptAndPlayStartsAMatchWithThem() {
        val menu = game.screen as MainMenuScreen
        menu.modeSelect.selectedIndex = GameMode.TWO_PLAYERS.ordinal
        menu.boardSelect.selectedIndex = Board.SMALL.ordinal
        menu.actors.filterIsInstance<ColorButton>()[2].click()
        assertEquals(GameMode.TWO_PLAYERS, Settings.gameMode)
        assertEquals(Board.SMALL, Settings.instance.current())
        // Saved as indices: TWO_PLAYERS is 1, SMALL is 1 and the third colour button is 2.
        GameSettings().apply { assertEquals(listOf(1, 1, 2), listOf(gameMode, boardSize, firstPColor)) }

        menu.button("PLAY").click()
        val match = game.screen as PlayerSelectScreen
        val men = match.actors.filterIsInstance<BoardView>().single().children.filterIsInstance<Piece>()
        // SMALL has 6 men a side, 12 in all.
        assertEquals(12, men.size)
        // The TOP man's first child is tinted with the chosen colour's top colour.
        assertEquals(game.assets.manColors[2].topColor, men.first { it.side == Side.TOP }.children[0].color)
        assertTrue(men.all { it.cell!!.isDark })
    }

    @Test
    fun backOpensTheExitDialogAndSettingsOpens() {
        val menu = game.screen as MainMenuScreen
        menu.onBack()
        assertTrue(menu.stage.actors.any { it is ui.dialog.ExitDialog })
        menu.button("SETTINGS").click()
        assertTrue(game.screen is SettingsScreen)
    }
}

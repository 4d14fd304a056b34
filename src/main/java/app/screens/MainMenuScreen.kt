/*
 * Builds the main menu: drop-downs for game mode and board, a row of piece-color buttons for the
 * first player, and four action buttons. The init block creates every widget and wires its
 * listener. Each listener writes the selected index straight into main.settings, and mode and
 * board changes are also reported to Settings.tracker. resize places the prepared widgets into
 * root, and show creates the exit dialog and re-tints the drop-down lists. show must run before
 * resize or onBack, because exitDialog is lateinit and is only assigned there.
 */
package app.screens

import app.settings.Game
import app.settings.Settings
import app.settings.SoundEffect
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Button
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.utils.Array as GdxArray
import game.board.ColorButton
import game.logic.Difficulty
import ui.dialog.ExitDialog
import ui.man.Board
import ui.man.GameMode

class MainMenuScreen(main: Game, showBackButton: Boolean = false) : BaseScreen(main, showBackButton) {
    /**
     * Replaced by a new dialog on every show(); hasParent() is treated as "the dialog is currently
     * open".
     */
    private lateinit var exitDialog: ExitDialog
    /**
     * Holds the PLAY, SETTINGS, SHARE and MORE GAMES buttons in that order, and resize adds them
     * to root in the same order.
     */
    private val menuButtons = mutableListOf<Actor>()
    val boardSelect = SelectBox<Board>(main.assets.skin)
    val modeSelect = SelectBox<GameMode>(main.assets.skin)
    /**
     * Keeps the drop-down lists of both select boxes so show() can re-tint them with the current
     * tint.
     */
    private val scrollPanes = mutableListOf<ScrollPane>()

    private val colorTable = Table()
    private val modeTable = Table()
    private val boardTable = Table()
    private val nativeIcon = main.nativeIconManager.create()
    private val normalPatch: NinePatch
    private val pressedPatch: NinePatch

    init {
        // A libGDX ButtonGroup by default allows exactly one checked button, so checking a color
        // unchecks the one picked before.
        val colorGroup = ButtonGroup<ColorButton>()

        normalPatch = NinePatch(TextureRegion(main.assets.buttonTexture), 1, 1, 1, 1)
        normalPatch.setColor(Color.LIGHT_GRAY)
        pressedPatch = NinePatch(TextureRegion(main.assets.buttonTexture), 1, 1, 1, 1)
        pressedPatch.setColor(Color.GOLD)

        // ButtonStyle takes (up, down, checked), so the gold patch marks the checked color and
        // pressing has no separate look.
        val buttonStyle = Button.ButtonStyle(NinePatchDrawable(normalPatch), null, NinePatchDrawable(pressedPatch))

        colorTable.defaults().pad(10f)
        main.assets.manColors.forEachIndexed { index, manColor ->
            val manColorButton = ColorButton(main.assets.atlas.findRegion("circle"), manColor.topColor, manColor.bottomColor, buttonStyle)
            // Only the button whose position matches the stored index starts checked; for example,
            // firstPColor 2 checks the third color.
            manColorButton.setChecked(main.settings.firstPColor == index)
            colorGroup.add(manColorButton)

            manColorButton.addListener(object : ClickListener() {

                override fun clicked(event: InputEvent?, x: Float, y: Float) {

                    main.playSound(SoundEffect.CLICK)

                    // Stores the position in manColors, not the color itself.
                    main.settings.firstPColor = index

                    super.clicked(event, x, y)
                }
            })

            colorTable.add(manColorButton).padRight(10f)
        }

        // Items follow enum declaration order, so selectedIndex equals the ordinal, and
        // settings.gameMode can be turned back with GameMode.values()[index].
        modeSelect.items = GdxArray(GameMode.values())
        // Set before any listener is attached, so this initial selection neither plays a sound nor
        // reports to the tracker.
        modeSelect.selectedIndex =  main.settings.gameMode
        modeSelect.scrollPane.color = main.tint()
        scrollPanes.add(modeSelect.scrollPane)

        modeSelect.addListener(object : ChangeListener() {

            override fun changed(event: ChangeEvent?, actor: Actor?) {

                main.settings.gameMode = modeSelect.selectedIndex

                Settings.tracker.trackMode(GameMode.values()[main.settings.gameMode])

                main.playSound(SoundEffect.CLICK)
            }
        })

        // Fires when the box itself is tapped to open the list, separately from the ChangeListener
        // above, which fires only when the selection changes.
        modeSelect.addListener(object : ClickListener() {

            override fun clicked(event: InputEvent?, x: Float, y: Float) {

                main.playSound(SoundEffect.CLICK)

                super.clicked(event, x, y)
            }
        })

        // Reports the starting mode once, because the listener above missed the initial selection.
        Settings.tracker.trackMode(GameMode.values()[main.settings.gameMode])

        // 130 for the label plus 250 for the box gives the 380 width that resize assigns this
        // table; the board row splits it as 145 plus 235.
        modeTable.add(Label("MODE :", main.assets.skin)).width(130f)
        modeTable.add(modeSelect).width(250f)

        boardSelect.items = GdxArray(Board.values())
        boardSelect.selectedIndex = main.settings.boardSize
        boardSelect.scrollPane.color = main.tint()
        scrollPanes.add(boardSelect.scrollPane)

        boardSelect.addListener(object : ChangeListener() {

            override fun changed(event: ChangeEvent?, actor: Actor?) {

                main.settings.boardSize = boardSelect.selectedIndex

                Settings.tracker.trackBoard(Board.values()[main.settings.boardSize])

                main.playSound(SoundEffect.CLICK)
            }
        })

        boardSelect.addListener(object : ClickListener() {

            override fun clicked(event: InputEvent?, x: Float, y: Float) {

                main.playSound(SoundEffect.CLICK)

                super.clicked(event, x, y)
            }
        })

        Settings.tracker.trackBoard(Board.values()[main.settings.boardSize])

        boardTable.add(Label("BOARD :", main.assets.skin)).width(145f)
        boardTable.add(boardSelect).width(235f)

        listOf("PLAY", "SETTINGS", "SHARE", "MORE GAMES").forEachIndexed { index, buttonText ->

            val button: Actor = TextButton(buttonText, main.assets.skin)
            button.addListener(object : ClickListener() {
                override fun clicked(
                        event: InputEvent?,
                        x: Float,
                        y: Float
                ) {
                    main.playSound(SoundEffect.CLICK)

                    // The loop index chooses the action, so it must stay aligned with the label
                    // order in the list above.
                    when (index) {
                        0 -> {
                            main.saveGame()
                            main.screen = main.gameScreen()
                        }
                        1 -> main.screen = main.settingsScreen()
                        2 -> {
                            main.share()
                        }
                        3 -> {
                            main.openMoreGames()
                        }
                    }

                    super.clicked(event, x, y)
                }
            })

            menuButtons.add(button)
        }
    }



    /**
     * Adds the rows to root in a fixed order: icon, mode, board, colors, then the menu buttons. An
     * exit dialog that is still attached is shown again on the stage after the layout.
     */
    override fun resize(width: Int, height: Int) {
        super.resize(width, height)

        root.defaults().pad(5f)
        root.add(nativeIcon).row()
        root.add(modeTable).width(380f).row()
        root.add(boardTable).width(380f).padBottom(30f).row()
        root.add(colorTable).height(80f).padBottom(10f).row()

        menuButtons.forEach { b ->
            root.add(b).width(270f).height(80f).row()
        }

        root.padBottom(80f)

        if (exitDialog.hasParent()) {
            exitDialog.show(stage)
        }

        game.banner.attach(stage)
    }

    /**
     * A saved MEDIUM game takes priority and is loaded. Otherwise, a showing banner swallows the
     * press with just a click. Otherwise the game is saved and the exit dialog opens, and later
     * presses do nothing while it is open.
     */
    override fun onBack() {
        if (game.isSaved(Difficulty.MEDIUM)) {
            game.loadGame(false, Difficulty.MEDIUM)
        } else {
            if (game.banner.isShowing) {
                game.playSound(SoundEffect.CLICK)
            } else {
                if (!exitDialog.hasParent()) {
                    game.playSound(SoundEffect.CLICK)
                    game.saveGame()

                    exitDialog.show(stage)
                }
            }
        }
    }

    /**
     * Re-applies the current tint to the banner and the drop-down lists, so a theme chosen on
     * another screen shows up here too.
     */
    override fun show() {
        super.show()

        game.banner.tint(game.tint())

        exitDialog = ExitDialog(game)
        exitDialog.build()

        scrollPanes.forEach {
            it.color = game.tint()
        }

        game.setInputEnabled(true)
    }


}

package app.screens

import app.settings.Game
import com.badlogic.gdx.Input
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable
import engine.BasicScreen
import engine.Platform
import viewport.GameViewport

/**
 * Base class for all screens.
 * Builds the stage with its root table and, if wanted, a top panel
 * with a label and a back button, and handles the back key.
 */
abstract class BaseScreen(
    main: Game,
    private val showBackButton: Boolean
) : BasicScreen() {

    val game = main

    /**
     * Stage holding all of the screen's actors.
     */
    lateinit var stage: Stage

    /**
     * Height of the menu buttons.
     */
    val headerHeight = 80f

    override fun render(delta: Float) {
        //TODO: тут можно сменить цвет заднего фона экрана
        Platform.gl.glClearColor(1f, 1f, 1f, 1f)
        Platform.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        stage.act()
        stage.draw()
    }

    override fun resize(width: Int, height: Int) {
        stage.viewport.update(width, height, true)
        // The root is emptied on every resize and only the top panel is added back here.
        // Subclasses add their content after calling super, so each resize rebuilds the layout
        // without duplicates.
        root.clear()
        if (showBackButton) {
            // 480 matches the width of the stage viewport created in show.
            root.add(topPanel).width(480f).row()
        }

    }



    lateinit var root: Table

    /**
     * Called by the back button and the back key.
     */
    abstract fun onBack()

    /**
     * Holds the top label and the back button.
     */
    lateinit var topPanel: Table

    lateinit var backButton: TextButton
    lateinit var topLabel: Label

    override fun show() {
        // show creates root and stage, which render and resize use, so show must run first or the
        // lateinit access throws.
        root = Table()
        root.setFillParent(true)
        val background = Sprite(game.assets.background)
        background.setColor(game.theme())
        root.background = SpriteDrawable(background)
        root.defaults().pad(10f)
        stage = Stage(GameViewport(480f, 800f), game.assets.batch)
        stage.addActor(root)
        topPanel = Table()
        // topLabel and backButton are set only when showBackButton is true. Reading them otherwise
        // throws UninitializedPropertyAccessException.
        if (showBackButton) {
            topLabel = Label("", game.assets.skin)
            topPanel.add(topLabel).width(360f)
            backButton = TextButton("BACK", game.assets.skin)
            backButton.addListener(object : ClickListener() {
                override fun clicked(event: com.badlogic.gdx.scenes.scene2d.InputEvent?, x: Float, y: Float) {
                    onBack()
                    super.clicked(event, x, y)
                }
            })
            topPanel.add(backButton).width(120f).height(60f)
        }

        stage.addListener(object : InputListener() {
            override fun keyDown(event: InputEvent?, keycode: Int): Boolean {
                // Android back key or Escape
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                    onBack()
                }
                // The super result is returned, so the key event is not marked as handled here.
                return super.keyDown(event, keycode)
            }
        })
        // The stage gets input only from here on, and each show replaces the previous processor.
        Platform.input.setInputProcessor(stage)
    }
}

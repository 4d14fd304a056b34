/*
 * Builds the settings page: a view-mode drop-down, sound, mandatory-capture and legal-move
 * checkboxes, a row of background-color radio buttons, and one button per SettingsItem. The init
 * block creates the widgets and wires listeners that write straight into game.settings, and the
 * capture and legal-move changes are also reported to Settings.tracker. resize clears and refills
 * contentTable, adding the consent, personalized-ads and store buttons only when the game reports
 * they apply. Picking a background goes through applyBoardColor, which recolors root's sprite
 * background, saves the index and recolors dependent labels. onBack stays on this page while
 * either ad overlay is up and otherwise returns to the main menu.
 */
package app.screens

import app.core.AppConfig
import app.settings.Game
import app.settings.Settings
import app.settings.SoundEffect
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable
import com.badlogic.gdx.utils.Array as GdxArray
import com.badlogic.gdx.utils.Scaling
import ui.man.LabelTable

class SettingsScreen(main: Game, showBackButton: Boolean) : BaseScreen(main, showBackButton) {

    /**
     * Declaration order matters: menuButtons is filled in values() order, getMenuButton reads it
     * by ordinal, and the click handler matches the same indices (0 HOW_TO_PLAY to 4
     * PERSONALIZE_ADS). Reordering entries means changing that when too.
     */
    enum class SettingsItem(val label: String) {
        HOW_TO_PLAY("HOW TO PLAY"),
        DATA_CONSENT("DATA CONSENT"),
        STORE("STORE"),
        ABOUT_US("ABOUT US"),
        PERSONALIZE_ADS("PERSONALIZE ADS")
    }

    private val contentTable = Table()
    private val soundCheckBox = CheckBox("SOUND", main.assets.skin)
    private val mandatoryCaptureCheckBox = CheckBox("MANDATORY CAPTURE", main.assets.skin)
    private val legalMoveCheckBox = CheckBox("SHOW LEGAL MOVE       ", main.assets.skin)

    /**
     * LabelTables whose label is recolored in applyBoardColor; init adds exactly one.
     */
    private val backgroundPanels = mutableListOf<LabelTable>()
    private val viewModeTable = Table()
    /**
     * One button per SettingsItem, indexed by ordinal.
     */
    private val menuButtons = mutableListOf<TextButton>()

    init {

        viewModeTable.defaults().pad(0f, 10f, 0f, 10f)

        val viewModeSelect = SelectBox<String>(main.assets.skin)
        // Index 0 is DOT VIEW and 1 is NUM VIEW; that index is what settings.viewMode stores.
        viewModeSelect.items = GdxArray(arrayOf("DOT VIEW", "NUM VIEW"))
        // Set before the listeners are added, so the initial value plays no sound.
        viewModeSelect.selectedIndex = main.settings.viewMode
        viewModeSelect.scrollPane.color = main.tint()

        viewModeSelect.addListener(object : ChangeListener() {

            override fun changed(event: ChangeEvent?, actor: Actor?) {

                main.settings.viewMode = viewModeSelect.selectedIndex

                main.playSound(SoundEffect.CLICK)
            }
        })

        viewModeSelect.addListener(object : ClickListener() {

            override fun clicked(event: InputEvent?, x: Float, y: Float) {

                main.playSound(SoundEffect.CLICK)

                super.clicked(event, x, y)
            }
        })

        viewModeTable.add(viewModeSelect).width(200f)

        // Initialized before the listener exists, so the listener only sees user toggles. Because
        // it calls toggleSound() instead of copying isChecked, the box and settings.soundOn stay
        // in step only if they start equal.
        soundCheckBox.isChecked = main.settings.soundOn
        soundCheckBox.label.color = main.assets.labelColor

        soundCheckBox.addListener(object : ChangeListener() {

            override fun changed(event: ChangeEvent?, actor: Actor?) {

                main.playSound(SoundEffect.CLICK, true)

                main.settings.toggleSound()
            }
        })

        viewModeTable.add(soundCheckBox).width(220f).height(75f)

        // Packs to the preferred size: cells of 200 and 220, each padded 10 on both sides, give
        // 460 wide.
        viewModeTable.pack()

        // As with sound, the stored value is applied before the listener so loading it records
        // nothing with the tracker.
        mandatoryCaptureCheckBox.isChecked = main.settings.isMandatoryCapture

        mandatoryCaptureCheckBox.addListener(object : ChangeListener() {

            override fun changed(event: ChangeEvent?, actor: Actor?) {

                main.playSound(SoundEffect.CLICK, true)

                main.settings.isMandatoryCapture = mandatoryCaptureCheckBox.isChecked

                Settings.tracker.trackMandatoryCapture(main.settings.isMandatoryCapture)
            }
        })

        legalMoveCheckBox.isChecked = main.settings.isShowLegalNode

        legalMoveCheckBox.addListener(object : ChangeListener() {

            override fun changed(event: ChangeEvent?, actor: Actor?) {

                main.playSound(SoundEffect.CLICK, true)

                main.settings.isShowLegalNode = legalMoveCheckBox.isChecked

                Settings.tracker.trackLegalMove(main.settings.isShowLegalNode)
            }
        })

        val backgroundLabel = Label("BACKGROUND", main.assets.skin)
        val backgroundTable = LabelTable()

        backgroundTable.add(backgroundLabel).height(35f).padTop(10f).padBottom(10f).row()
        backgroundTable.label = backgroundLabel
        val normalPatch: NinePatch = game.assets.skin.getPatch("btn_default_normal")
        normalPatch.setColor(Color.valueOf("#eaeaea"))

        backgroundTable.background = NinePatchDrawable(normalPatch)

        val backgroundColorTable = Table()
        backgroundColorTable.defaults().pad(0f, 6f, 0f, 6f)

        val backgroundGroup = ButtonGroup<ImageButton>()

        // One radio button per background color; the loop index doubles as the theme index stored
        // in settings.
        val size = game.assets.backgroundColors.size

        for (i in 0 until size) {

            val backgroundColorButton = ImageButton(game.assets.skin, "radio")
            backgroundGroup.add(backgroundColorButton)
            backgroundColorButton.image.setScaling(Scaling.fit)
            backgroundColorButton.image.color = game.assets.backgroundColors[i]

            // Only the stored theme starts checked, and the ButtonGroup keeps the choice exclusive
            // from then on.
            if (i == game.settings.theme) {

                backgroundColorButton.isChecked = true
            }

            backgroundColorButton.addListener(object : ClickListener() {

                override fun clicked(event: InputEvent?, x: Float, y: Float) {

                    game.playSound(SoundEffect.CLICK)

                    // The theme index is stored first and then applied to the live screen.
                    game.settings.theme = i

                    applyBoardColor(i)

                    super.clicked(event, x, y)
                }
            })

            backgroundColorTable.add(backgroundColorButton).width(38f).height(38f)
        }

        backgroundTable.add(backgroundColorTable).row()
        backgroundPanels.add(backgroundTable)

        // withIndex yields the ordinal, which is what the when below and getMenuButton rely on.
        for ((index, item) in SettingsItem.values().withIndex()) {
            val button = TextButton(item.label, main.assets.skin)
            button.addListener(object : ClickListener() {

                override fun clicked(event: InputEvent?, x: Float, y: Float) {

                    when (index) {
                        0 -> main.screen = main.howToPlayScreen()
                        // Passes returnToMenu as the callback for the confirmation.
                        1 -> main.confirm({ returnToMenu() }, true)
                        2 -> {
                            // The presenter is reloaded before being shown on the stage that owns
                            // this button.
                            main.adPresenter.reload()
                            main.adPresenter.show(button.stage)
                        }

                        4 -> main.adManager.show(button.stage)
                        3 -> main.screen = main.aboutScreen()
                    }

                    main.playSound(SoundEffect.CLICK)

                    super.clicked(event, x, y)
                }
            })
            menuButtons += button
        }
    }

    private fun getMenuButton(item: SettingsItem): TextButton {
        return menuButtons[item.ordinal]
    }

    /**
     * contentTable is cleared first so repeated resizes do not stack duplicate rows. Table
     * defaults only affect cells added later, so the top rows get no padding and the menu buttons
     * get 5.
     */
    override fun resize(width: Int, height: Int) {
        super.resize(width, height)

        contentTable.clear()
        contentTable.defaults().pad(0f)

        contentTable.top().add(viewModeTable).row()
        contentTable.add(mandatoryCaptureCheckBox).width(480f).height(75f).row()
        contentTable.add(legalMoveCheckBox).width(480f).height(75f).row()

        backgroundPanels.forEach { tp ->
            contentTable.add(tp).width(310f).row()
        }

        contentTable.defaults().pad(5f)

        contentTable.add(getMenuButton(SettingsItem.HOW_TO_PLAY)).width(310f).height(headerHeight).row()

        // Optional rows appear in the order consent, personalize ads, store, which differs from
        // the enum order.
        if (game.needsConsent()) {
            contentTable.add(getMenuButton(SettingsItem.DATA_CONSENT)).width(310f).height(headerHeight).row()
        }
        if (game.canPersonalizeAds()) {
            contentTable.add(getMenuButton(SettingsItem.PERSONALIZE_ADS)).width(310f).height(headerHeight).row()
        }
        if (game.hasStore()) {
            contentTable.add(getMenuButton(SettingsItem.STORE)).width(310f).height(headerHeight).row()
        }

        contentTable.add(getMenuButton(SettingsItem.ABOUT_US)).width(310f).height(headerHeight).row()

        root.defaults().pad(0f)
        root.add(contentTable).height(600f)
        root.padBottom(120f)

        game.adPresenter.attach(stage)

        game.adManager.attach(stage)
    }

    /**
     * While the ad presenter or ad manager is visible, a back press only clicks, so the overlay
     * keeps focus.
     */
    override fun onBack() {
        when {
            game.adPresenter.isVisible -> game.playSound(SoundEffect.CLICK)

            game.adManager.isShowing -> game.playSound(SoundEffect.CLICK)

            else -> {
                game.screen = game.mainMenuScreen()
                game.playSound(SoundEffect.CLICK)
            }
        }
    }

    /**
     * Expects root.background to be a SpriteDrawable, otherwise the cast throws, and index must
     * lie within backgroundColors. labelColor is read only after saveBackground has run.
     */
    fun applyBoardColor(index: Int) {
        val drawable = root.background as SpriteDrawable
        drawable.sprite.setColor(game.assets.backgroundColors[index])

        game.assets.saveBackground(index)

        backgroundPanels.forEach { lt ->
            lt.label.color = game.assets.labelColor
        }

        soundCheckBox.label.color = game.assets.labelColor

        game.adPresenter.tint(game.tint())
        // Leaves the presenter retinted but fully transparent.
        game.adPresenter.alpha = 0f
    }

    override fun show() {
        super.show()

        // Input is enabled only for non-premium builds where the intro has not been shown or the
        // ad manager is not ready. For example, non-premium with intro shown and ads ready gives
        // false, and premium always gives false.
        game.setInputEnabled(!AppConfig.current().premium && (!game.settings.introShown || !game.adManager.isReady))

        game.adPresenter.tint(game.tint())
        game.adPresenter.alpha = 0f
    }

    /**
     * Used as the data-consent confirmation callback: it saves settings first and then swaps in a
     * freshly built settings screen.
     */
    fun returnToMenu() {
        game.saveSettings()
        game.screen = game.settingsScreen()
        game.playSound(SoundEffect.CLICK)
    }
}

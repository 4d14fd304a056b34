/*
 * Everything is created in the constructor, so it must run after the backend is up. One white
 * texture is tinted to give the colours. The skin gets two scaled default fonts before its style
 * file loads. saveBackground picks a label colour that stays readable on the chosen background.
 */
package app.settings

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.audio.Sound
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.scenes.scene2d.ui.Skin
import ui.man.ManColor

/**
 * Textures, skin, colours and sounds of the game, loaded once.
 */
class Assets(settings: GameSettings) {
    val batch = SpriteBatch()
    val atlas = TextureAtlas(Gdx.files.internal("ui/skin.atlas"))
    val background = Texture(Gdx.files.internal("ui/white.png"))
    /**
     * This is the same texture object as background, not a second one.
     */
    val buttonTexture = background
    /**
     * The fonts are added under these names before load, so the skin file's styles can refer to
     * them.
     */
    val skin = Skin(atlas).apply {
        add("default-font", font(1.6f))
        add("small-font", font(1.25f))
        load(Gdx.files.internal("ui/skin.json"))
    }
    val manColors = listOf(
        ManColor(Color.valueOf("#b71c1c"), Color.valueOf("#fafafa"), Color.GOLD, Color.GOLD),
        ManColor(Color.valueOf("#212121"), Color.valueOf("#fafafa"), Color.GOLD, Color.valueOf("#b8860b")),
        ManColor(Color.valueOf("#1565c0"), Color.valueOf("#ef6c00"), Color.WHITE, Color.WHITE)
    )
    val backgroundColors = listOf(
        Color.valueOf("#f5f5f5"), Color.valueOf("#cfe8d0"), Color.valueOf("#cfdff2"),
        Color.valueOf("#f3e1c2"), Color.valueOf("#90a4ae")
    )
    var labelColor: Color = Color.WHITE
        private set
    /**
     * One sound is loaded now for every SoundEffect, from sounds/<fileName>.wav, so sound() always
     * finds its entry.
     */
    private val sounds = SoundEffect.values().associateWith { Gdx.audio.newSound(Gdx.files.internal("sounds/${it.fileName}.wav")) }
    private val cellColors = listOf(Color.valueOf("#6d4c41"), Color.valueOf("#f0d9b5"))

    init {
        saveBackground(settings.theme)
    }

    /**
     * Takes the background at [index]: labels drawn on it turn dark or light to stay readable.
     */
    fun saveBackground(index: Int) {
        val color = backgroundColors[index]
        // This is weighted brightness. #f5f5f5 gives 0.96, above 0.5, so labels turn dark grey;
        // 0.5 or below gives white labels. index must lie in 0..4.
        labelColor = if (color.r * 0.3f + color.g * 0.59f + color.b * 0.11f > 0.5f) Color.valueOf("#333333") else Color.WHITE
    }

    fun sound(effect: SoundEffect): Sound = sounds.getValue(effect)

    fun cellTexture() = background

    /**
     * Index 0 is the dark cells' colour.
     */
    fun cellColors() = cellColors

    fun selectedColor(): Color = Color.ORANGE

    fun candidateColor(): Color = Color.valueOf("#66bb6a")

    fun pendingColor(): Color = Color.valueOf("#fdd835")

    fun atlas() = atlas

    private fun font(scale: Float) = BitmapFont().apply {
        data.setScale(scale)
        // Linear filtering keeps the scaled fonts smooth rather than blocky.
        region.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
    }
}

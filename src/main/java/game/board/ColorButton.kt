/*
 * Both images use one region, tinted per side and 30 pixels square, in a row padded by 8. The
 * style gives the button its looks.
 */
package game.board

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.ui.Button
import com.badlogic.gdx.scenes.scene2d.ui.Image

/**
 * A choice of men colours: shows the top and the bottom side's colour side by side.
 */
class ColorButton(region: TextureRegion, topColor: Color, bottomColor: Color, style: ButtonStyle) : Button(style) {
    init {
        pad(8f)
        add(Image(region).apply { color = topColor }).size(30f)
        add(Image(region).apply { color = bottomColor }).size(30f)
    }
}

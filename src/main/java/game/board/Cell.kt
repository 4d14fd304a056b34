/*
 * Cell and Piece find each other by position among the same parent's children. A cell's piece is
 * the first man whose centre it holds.
 */
package game.board

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.scenes.scene2d.ui.Image

/**
 * A square of the board at [row], [column]. Its [piece] is the man that stands on it.
 */
class Cell(texture: Texture, val row: Int, val column: Int) : Image(texture) {
    private var dark = false

    val isDark get() = dark

    fun setDark(dark: Boolean) {
        this.dark = dark
    }

    val piece: Piece?
        get() = parent?.children?.firstOrNull { it is Piece && holds(it.x + it.width / 2f, it.y + it.height / 2f) } as Piece?

    fun holds(pointX: Float, pointY: Float) = pointX >= x && pointX < x + width && pointY >= y && pointY < y + height

    fun posX() = x + width / 2f

    fun posY() = y + height / 2f
}

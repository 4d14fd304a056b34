/*
 * Holds four colors: top and bottom, plus top and bottom crown.
 */
package ui.man

import com.badlogic.gdx.graphics.Color

data class ManColor(
    val topColor: Color,
    val bottomColor: Color,
    val topCrownColor: Color,
    val bottomCrownColor: Color,
)

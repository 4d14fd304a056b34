/*
 * start clears the old stages and sets the source colour, and addStage then hands over the new
 * screen's stage. update does nothing until setAlpha drops alpha below 1.
 */
package app.settings

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Stage

/**
 * Fades the stages handed to it in from a colour when a screen opens.
 */
class Transition {
    private val stages = mutableSetOf<Stage>()
    private val from = Color()
    private var alpha = 1f

    fun addStage(stage: Stage) {
        stages.add(stage)
    }

    fun removeStage(stage: Stage) {
        stages.remove(stage)
    }

    fun isActive() = alpha < 1f

    /**
     * Starts a fade for the screen that opens: its stage is handed over next.
     */
    fun start(color: Color) {
        stages.clear()
        from.set(color)
    }

    fun setAlpha(alpha: Float) {
        this.alpha = alpha
    }

    fun update(delta: Float) {
        if (!isActive()) return
        alpha = minOf(1f, alpha + delta / DURATION)
        // Example: from alpha 0, a 0.1 s frame gives about 0.33. Each root moves a third of the
        // way from the colour toward white, at a third opacity.
        stages.forEach { it.root.color.set(from).lerp(Color.WHITE, alpha).a = alpha }
    }

    companion object {
        const val DURATION = 0.3f
    }
}

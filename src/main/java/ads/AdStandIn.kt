/*
 * Each object builds one dialog and reuses it. show puts the dialog on a stage, its CLOSE button
 * takes it off, and isShowing checks whether it has a parent. Game builds several of these, for
 * the banner, the store and the ad-personalization panels.
 */
package ads

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Dialog
import com.badlogic.gdx.scenes.scene2d.ui.Skin

/**
 * Stand-in for the ad banner, the store and the ad-personalization panel: no ad or billing service
 * is reachable here. [show] opens a panel saying so; the store answers unpaid. The banner is never
 * shown and no ad is ever ready.
 */
class AdStandIn(skin: Skin, text: String) {
    private val panel = Dialog("", skin).apply {
        pad(20f)
        text(text)
        button("CLOSE")
    }

    val isShowing get() = panel.hasParent()

    val isVisible get() = isShowing

    val isReady = false

    var alpha: Float
        get() = panel.color.a
        set(value) {
            // Only the opacity changes here; tint changes only the RGB and keeps the current
            // opacity.
            panel.color.a = value
        }

    fun show(stage: Stage) {
        panel.show(stage)
    }

    /**
     * Puts an open panel on the screen's new stage.
     */
    fun attach(stage: Stage) {
        // A closed panel stays closed when the screen changes.
        if (isShowing) panel.show(stage)
    }

    fun tint(color: Color) {
        panel.color.set(color.r, color.g, color.b, panel.color.a)
    }

    /**
     * Asks the store for purchases again: none can be made here, so nothing changes.
     */
    fun reload() {}

    /**
     * Stand-in for a native ad icon: an empty actor.
     */
    fun create() = Actor()
}

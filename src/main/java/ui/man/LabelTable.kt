/*
 * A scene2d Table carrying one Label field that must be assigned before reading.
 */
package ui.man

import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table

class LabelTable : Table() {
    lateinit var label: Label
}

/*
 * The captured man is stored as given, null included, and captured() returns it until it is set
 * again.
 */
package game.board

import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.ui.Image

/**
 * Marks a landing cell of a capture and remembers the man jumped to reach it.
 */
class Marker(region: TextureRegion) : Image(region) {
    private var capturedPiece: Piece? = null

    fun setCaptured(piece: Piece?) {
        capturedPiece = piece
    }

    fun captured() = capturedPiece
}

package viewport

import com.badlogic.gdx.utils.viewport.FitViewport

/**
 * Keeps the world size and its aspect ratio on any window.
 */
class GameViewport(worldWidth: Float, worldHeight: Float) : FitViewport(worldWidth, worldHeight)

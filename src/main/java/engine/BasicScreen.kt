/*
 * An empty ScreenAdapter subclass: screens extending it override only the callbacks they need.
 */
package engine

import com.badlogic.gdx.ScreenAdapter

abstract class BasicScreen : ScreenAdapter()

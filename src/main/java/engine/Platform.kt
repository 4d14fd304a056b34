/*
 * Each property reads Gdx on every access, so it follows the current backend rather than one
 * captured at start.
 */
package engine

import com.badlogic.gdx.Files
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.Net
import com.badlogic.gdx.graphics.GL20

/**
 * The running backend's modules.
 */
object Platform {
    val gl: GL20 get() = Gdx.gl
    val input: Input get() = Gdx.input
    val files: Files get() = Gdx.files
    val net: Net get() = Gdx.net
}

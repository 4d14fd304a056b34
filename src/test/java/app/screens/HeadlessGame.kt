/*
 * Starts libGDX's headless backend once, when the object is first used, with one preferences file
 * in a new temp directory. It swaps in a proxy GL20 so shader and program builds pass without a
 * GPU. start() gives each test a fresh Game after create(), sharing only the backend and the
 * preferences. The helpers below walk a screen's actor tree and fire click listeners directly,
 * skipping stage input and hit testing.
 */
package app.screens

import app.settings.Game
import com.badlogic.gdx.ApplicationAdapter
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.headless.HeadlessApplication
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration
import com.badlogic.gdx.backends.headless.HeadlessPreferences
import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import java.lang.reflect.Proxy
import java.nio.IntBuffer
import java.nio.file.Files as NioFiles

/**
 * libGDX's headless backend with a GL20 that draws nothing but reports shaders as built, and a new
 * [Game] on it for each test.
 */
object HeadlessGame {
    init {
        val preferences = HeadlessPreferences(FileHandle(NioFiles.createTempDirectory("prefs").resolve("settings").toFile()))
        object : HeadlessApplication(object : ApplicationAdapter() {}, HeadlessApplicationConfiguration()) {
            // Every preferences name maps to the same file.
            override fun getPreferences(name: String) = preferences
        }
        Gdx.gl20 = Proxy.newProxyInstance(GL20::class.java.classLoader, arrayOf(GL20::class.java)) { _, method, args ->
            when {
                // Writes 1 into the status buffer, so compile and link checks read success.
                method.name == "glGetShaderiv" || method.name == "glGetProgramiv" -> (args[2] as IntBuffer).put(0, 1).let { null }
                method.name == "glGetError" -> 0
                // Other int calls return 1, a non-zero handle for created objects.
                method.returnType == Int::class.javaPrimitiveType -> 1
                method.returnType == Boolean::class.javaPrimitiveType -> false
                method.returnType == String::class.java -> ""
                else -> null
            }
        } as GL20
        Gdx.gl = Gdx.gl20
    }

    fun start() = Game().apply { create() }
}

val BaseScreen.actors: List<Actor>
    get() = generateSequence(listOf<Actor>(stage.root)) { level -> level.flatMap { (it as? Group)?.children ?: emptyList() }.ifEmpty { null } }.flatten().toList()

fun BaseScreen.button(text: String) = actors.filterIsInstance<TextButton>().first { it.text.toString() == text }

fun Actor.click() = listeners.filterIsInstance<ClickListener>().forEach { it.clicked(InputEvent(), 0f, 0f) }

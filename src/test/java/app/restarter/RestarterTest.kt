/*
 * Exercises Restarter against a hand-made owner whose lifecycle state the test sets directly and
 * whose added observers it records. The tests check that restore attaches a Recreator and that
 * save writes the restored bundle back. They also check that attaching or restoring is refused
 * once the owner is past its starting state, and that a view's owner tag is set and cleared.
 */
package app.restarter

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.State
import androidx.lifecycle.LifecycleObserver
import androidx.savedstate.Recreator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RestarterTest {
    private class Owner : RestarterOwner {
        var state = State.INITIALIZED
        val observers = mutableListOf<LifecycleObserver>()
        override val lifecycle = object : Lifecycle() {
            // Read on every query, so assigning state later is seen by the next Restarter call.
            override val currentState get() = state
            override fun addObserver(observer: LifecycleObserver) { observers += observer }
            override fun removeObserver(observer: LifecycleObserver) { observers -= observer }
        }
    }

    @Test
    fun restoreAttachesAndSaveWritesBackWhatWasRestored() {
        val owner = Owner()
        val restarter = Restarter.create(owner)
        // No performAttach first: restore attaches on its own, leaving exactly one Recreator
        // observer.
        restarter.performRestore(Bundle().apply { putString("k", "v") })
        assertTrue(owner.observers.single() is Recreator)
        val out = Bundle()
        restarter.performSave(out)
        assertEquals("v", out.getString("k"))
    }

    @Test
    fun refusesOnceTheLifecycleMovedOn() {
        val owner = Owner().apply { state = State.CREATED }
        // CREATED is already past INITIALIZED, so attaching fails.
        val e = assertThrows(IllegalStateException::class.java) { Restarter.create(owner).performAttach() }
        assertEquals("Restarter must be created only during owner's initialization stage", e.message)

        val started = Owner()
        val restarter = Restarter.create(started).apply { performAttach() }
        // Attached while INITIALIZED; moving to STARTED afterwards makes restore fail instead.
        started.state = State.STARTED
        val e2 = assertThrows(IllegalStateException::class.java) { restarter.performRestore(null) }
        assertEquals("performRestore cannot be called when owner is STARTED", e2.message)
    }

    @Test
    fun viewKeepsTheOwnerUnderItsTag() {
        val view = View(RuntimeEnvironment.getApplication())
        val owner = Owner()
        view.setRestarter(owner)
        assertSame(owner, view.getTag(RestarterTags.owner))
        view.setRestarter(null)
        assertNull(view.getTag(RestarterTags.owner))
    }
}

package app.restarter

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

/**
 * Attaches a [SavedStateRegistry] to the lifecycle of its owner.
 * Instances are created via [Restarter.Companion.create].
 */
class Restarter private constructor(private val owner: RestarterOwner) {

    /**
     * Set once performAttach has run, so performRestore attaches only when that has not happened
     * yet.
     */
    private var restored = false
    val registry = SavedStateRegistry()

    fun performAttach() {
        val lifecycle = owner.lifecycle

        // Throws IllegalStateException unless lifecycle.currentState is INITIALIZED, so attaching must
        // happen before the owner's lifecycle moves on.
        check(
            lifecycle.currentState == Lifecycle.State.INITIALIZED
        ) { "Restarter must be created only during owner's initialization stage" }

        lifecycle.addObserver(Recreator(owner))
        registry.performAttach(lifecycle)
        restored = true
    }

    fun performRestore(savedState: Bundle?) {
        if (!restored) {
            performAttach()
        }
        val lifecycle = owner.lifecycle
        // Throws once lifecycle.currentState is STARTED or later, so restoring is allowed only before that
        // state.
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is " + lifecycle.currentState
        }
        registry.performRestore(savedState)
    }

    fun performSave(outBundle: Bundle) {
        registry.performSave(outBundle)
    }

    companion object {
        /**
         * Creates a Restarter for the given owner.
         *
         * @return an instance of Restarter associated with this owner.
         */
        @JvmStatic
        fun create(owner: RestarterOwner): Restarter {
            return Restarter(owner)
        }
    }
}

// Stand-in for androidx.savedstate's Recreator: the library is served (as an AAR), but its Recreator takes a
// SavedStateRegistryOwner, not the LifecycleOwner Restarter hands in. The observer Restarter adds to the owner's lifecycle.
package androidx.savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observes the owner's lifecycle until it is created, then removes itself.
 */
class Recreator(private val owner: LifecycleOwner) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Unlike the library's Recreator, which throws on them, events other than ON_CREATE pass
        // silently here.
        if (event == Lifecycle.Event.ON_CREATE) {
            owner.lifecycle.removeObserver(this)
        }
    }
}

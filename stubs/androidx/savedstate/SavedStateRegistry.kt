// Stand-in for androidx.savedstate's SavedStateRegistry: the library is served (as an AAR), but what Restarter calls is
// internal to it (the SavedStateRegistry() constructor, performAttach, performRestore). Attach, restore and save, under the
// library's names.
package androidx.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle

/**
 * Keeps the state restored from one bundle and writes it into the next saved one.
 */
class SavedStateRegistry {
    /** The lifecycle this registry is attached to, null before [performAttach]. */
    var lifecycle: Lifecycle? = null
        private set

    private var restored: Bundle? = null

    /** Attaches this registry to [lifecycle]. */
    fun performAttach(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
    }

    /** Restores from [savedState]; null means there is nothing to restore. */
    fun performRestore(savedState: Bundle?) {
        // The library throws when this runs before performAttach or runs twice; this stub checks
        // neither.
        restored = savedState?.let { Bundle(it) }
    }

    /** Saves what was restored into [outBundle]. */
    fun performSave(outBundle: Bundle) {
        restored?.let { outBundle.putAll(it) }
    }
}

package app.restarter

import android.view.View

/**
 * Stores the owner in this view's tags.
 */
fun View.setRestarter(owner: RestarterOwner?) {
    // Passing null stores null under the tag, which clears any owner set earlier.
    setTag(RestarterTags.owner, owner)
}

package app.restarter

import app.R

/**
 * View-tag keys of the restarter; Android accepts only id resources as keys.
 */
object RestarterTags {
    /** The key under which a view keeps its [RestarterOwner]. */
    const val owner = R.id.restarter_owner
}

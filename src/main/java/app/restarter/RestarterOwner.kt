package app.restarter

import androidx.lifecycle.LifecycleOwner

/**
 * An owner whose [lifecycle] a [Restarter] attaches its registry to.
 */
interface RestarterOwner : LifecycleOwner

package com.google.android.material.behavior

// SwipeDismissBehavior's members under their R8 names (swipeDirection and listener are
// package-private fields, read from this package).

val SwipeDismissBehavior<*>.e: Int get() = swipeDirection

val SwipeDismissBehavior<*>.b: SwipeDismissBehavior.OnDismissListener? get() = getListener()

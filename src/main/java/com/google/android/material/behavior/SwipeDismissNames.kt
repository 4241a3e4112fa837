package com.google.android.material.behavior

import android.view.View

// SwipeDismissBehavior's members under their R8 names (swipeDirection and listener are
// package-private fields, read from this package).

fun SwipeDismissBehavior<*>.s(view: View): Boolean = canSwipeDismissView(view)

val SwipeDismissBehavior<*>.e: Int get() = swipeDirection

val SwipeDismissBehavior<*>.b: SwipeDismissBehavior.OnDismissListener? get() = getListener()

fun SwipeDismissBehavior.OnDismissListener.E(view: View) = onDismiss(view)

package app.ui.listeners

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.google.android.material.internal.MaterialCheckable

// Chip's two checked-change listeners, which CheckedChangeListener's chip case reads (R8 named them z and y).
// material keeps both in private fields with no getter, so they are read reflectively.

private fun Chip.listenerField(name: String): Any? =
    Chip::class.java.getDeclaredField(name).also { it.isAccessible = true }.get(this)

/** Chip.onCheckedChangeListenerInternal: the listener of the chip's group, if it is in one. */
@Suppress("UNCHECKED_CAST", "RestrictedApi")
val Chip.internalCheckedListener: MaterialCheckable.OnCheckedChangeListener<Chip>?
    get() = listenerField("onCheckedChangeListenerInternal") as MaterialCheckable.OnCheckedChangeListener<Chip>?

/** Chip.onCheckedChangeListener: the listener the app set with setOnCheckedChangeListener. */
val Chip.checkedListener: CompoundButton.OnCheckedChangeListener?
    get() = listenerField("onCheckedChangeListener") as CompoundButton.OnCheckedChangeListener?

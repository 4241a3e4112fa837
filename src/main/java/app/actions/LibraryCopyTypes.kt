package app.actions

import android.hardware.camera2.CameraCaptureSession
import android.os.Handler

// The types TypedWrapper's copied CameraX and Dagger cases name without an import.

/** CameraCaptureSessionCompat (API 28+): the [session]; [extra] is the older releases' callback. */
open class DialogHelper(val session: CameraCaptureSession?, val extra: Any?)

/** The handler the older capture calls are posted on. */
class DialogCallback(val handler: Handler?)

/** A value built from three parts; [kind] 14 is the pre-25 content info, 16 a Dagger provider. */
class StorageErrorLambda(val first: Any?, val second: Any?, val third: Any?, val kind: Int)

// The types SwitchRunnable's first case names without an import.

/** A task that [clear] cancels. */
interface ClearableTask {
    fun clear()
}

/** Holds a pending [task]. */
interface TaskHolder {
    val task: ClearableTask
}

object Tasks {
    /** Cancels [task]. */
    @JvmStatic
    fun clear(task: ClearableTask) = task.clear()
}

/** Material's clear-text end icon: [setActive] shows or hides the icon. */
interface Dropdown {
    fun setActive(active: Boolean)
}

/**
 * Material's dropdown end icon: its [textView]; [setActive] checks the icon and [popupShown] keeps
 * whether the popup was showing.
 */
abstract class AnimatedPanel(@JvmField val textView: android.widget.AutoCompleteTextView) {
    @JvmField
    var popupShown = false

    abstract fun setActive(checked: Boolean)
}

/** TextInputLayout's edit text under its R8 name (re-laid out after the end icon changed height). */
internal val com.google.android.material.textfield.TextInputLayout.q_3: android.widget.EditText
    get() = editText!!

/** CarouselLayoutManager's keyline refresh (private there): setting the alignment again runs it. */
internal fun com.google.android.material.carousel.CarouselLayoutManager.o0() = setCarouselAlignment(carouselAlignment)

/**
 * Firebase's SharedPreferencesQueue: [queue] is saved to [target] (its SharedPreferences) under
 * [key], each item followed by [separator] (SwitchRunnable 10); SwitchRunnable 24 reads the crop
 * region a continuation keeps in [target].
 */
class ActionRowHolder(@JvmField val target: Any?, @JvmField val key: Any?, @JvmField val separator: Any?) {
    @JvmField
    val queue: Any = java.util.ArrayDeque<String>()
}

// The types MultiTaskRunnable names without an import.

/** A camera's capture-session state callback holder. */
class CounterEntry(@JvmField val stateCallback: CameraCaptureSession.StateCallback)

/** A request listener a monitor tracks. */
interface RequestListener

package androidx.fragment.app

import android.graphics.Rect
import android.view.View

// DefaultSpecialEffectsController's pieces (private to fragment) under the R8 names
// app.actions.MultiTaskRunnable's copied transition cases use.

/** A fragment whose enter-transition callback a shared-element transition reads. */
interface TransitionFragment {
    fun getEnterTransitionCallback(): Any?
}

/** An operation on the fragment [c]. */
class e2_2(@JvmField val c: TransitionFragment)

/** An effect [c] belongs to; the controller's [a] is told when the effect completes. */
class f_2(@JvmField val c: EffectInfo) {
    /** The effect's info: [a] is its operation's completion. */
    class EffectInfo(@JvmField val a: Completion)

    fun interface Completion {
        fun c(effect: f_2)
    }
}

/** A transition effect: [o] a pop, [n] the shared elements. */
class p_2(@JvmField val o: Boolean, @JvmField val n: Any?)

/** The platform transition implementation ([a]). */
object s1_2 {
    @JvmField
    val a: Any? = null
}

/** FragmentTransitionImpl helpers: [j] puts [view]'s bounds on screen into [rect]. */
object z1_2 {
    @JvmStatic
    fun j(view: View, rect: Rect) {
        if (view.isAttachedToWindow) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            rect.set(location[0], location[1], location[0] + view.width, location[1] + view.height)
        }
    }
}

/*
 * Forwards animator callbacks to a target chosen by an integer kind. Kind 2 relays start, cancel
 * and end to lifecycle callbacks, and kind 3 fans start and end out to a list of observers. Kind 5
 * keeps a state value and the running animator. Most other kinds clear a stored reference or
 * trigger follow-up work when the animation ends. Kinds with no branch fall back to the adapter's
 * empty handlers for start and cancel.
 */
package app.ui.click

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior
import app.dispatch2.Emitter
import dismiss.Dismissible
import transition.ListenerHolder
import files.FileItemBinding
import state.StateMachine
import listeners.Observer
import view.tree.LifecycleCallbacks
import java.util.UUID
import android.widget.AutoCompleteTextView

// Shared animator listener; kind selects what target is and how it reacts to each event.
class ViewAnimationListener(val target: Any, val kind: Int) : AnimatorListenerAdapter() {

    /**
     * Fixes kind to 2; the view argument is ignored.
     */
    constructor(callbacks: LifecycleCallbacks, @Suppress("UNUSED_PARAMETER") view: View) : this(callbacks, 2)

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            2 -> (target as LifecycleCallbacks).onStart()
            3 -> {
                val target = target as ListenerHolder
                // Iterates over a copy, so an observer that adds or removes listeners during its
                // callback does not change this loop.
                val list = ArrayList<Observer>(target.listeners)
                var i = 0
                val size = list.size
                while (i < size) {
                    list[i].onAnimationStart(target)
                    i++
                }
            }
            5 -> {
                val target = target as StateMachine
                target.view.setInternalVisibility(0, false)
                // State becomes 2 while running and returns to 0 in onAnimationEnd, which also
                // clears currentAnimator.
                target.state = 2
                target.currentAnimator = animation
            }
            else -> super.onAnimationStart(animation)
        }
    }

    /**
     * Kind 8 clears the same two fields here as on end, so they are reset whether the animation
     * finishes or is cancelled.
     */
    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            2 -> (target as LifecycleCallbacks).onCancel()
            8 -> {
                val target = target as ActionBarOverlayLayout
                target.x2 = null
                target.z = false
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val target = target as AutoCompleteTextView
                target.reset()
                // Chains the next animator only after the target has been reset.
                target.nextAnimator.start()
            }
            1 -> {
                (target as Dismissible).completeDismiss()
                // Detaches itself so that a reused animator does not complete the dismissal again.
                animation.removeListener(this)
            }
            2 -> (target as LifecycleCallbacks).onEnd()
            3 -> {
                val target = target as ListenerHolder
                val list = ArrayList<Observer>(target.listeners)
                var i = 0
                val size = list.size
                while (i < size) {
                    list[i].onAnimationEnd(target)
                    i++
                }
            }
            4 -> (target as ExpandableTransformationBehavior).b = null
            5 -> {
                target as StateMachine
                target.state = 0
                target.currentAnimator = null
            }
            6 -> {
                target as FileItemBinding
                // Clears only when the ending animator is still the stored one. If animator B was
                // stored after A started, A ending leaves B in place.
                if (target.animator == animation) {
                    target.animator = null
                }
            }
            // Every end emits a fresh random UUID.
            7 -> (target as Emitter).emit(UUID.randomUUID())
            8 -> {
                val target = target as ActionBarOverlayLayout
                target.x2 = null
                target.z = false
            }
            else -> (target as HideBottomViewOnScrollBehavior).h = null
        }
    }
}

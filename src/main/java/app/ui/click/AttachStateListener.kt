/*
 * Routes a view's attach and detach events to one of several targets, chosen by the integer kind
 * given at construction. Kinds 0 and 1 add accessibility listeners on attach and remove them on
 * detach. Kind 2 disposes a composition on detach unless some ancestor is marked as a pooling
 * container. Kind 3 and every other value remove a global layout listener on detach and then
 * unregister this listener from the view.
 */
package app.ui.click

import android.view.View
import android.view.accessibility.AccessibilityManager
import com.telrotec.mobile.R
import app.callback.DispatchingCallback
import app.observer.AccessibleMenu
import app.observer.PoolingContainerView
import accessibility.TouchExplorationWrapper
import popup.LayoutObserverHolder
import popup.PopupLayoutHolder
import view.tree.ParentGetter
import view.tree.ViewTags

// Shared attach-state listener; kind selects what target is and how it reacts to each event.
class AttachStateListener(val target: Any, val kind: Int) : View.OnAttachStateChangeListener {
    /**
     * Kind 0 adds a touch-exploration listener only when the target has both a listener and an
     * accessibility manager and reports itself attached. Kind 1 adds both accessibility listeners
     * unconditionally, and other kinds ignore attach.
     */
    override fun onViewAttachedToWindow(view: View) {
        when (kind) {
            0 -> {
                val target = target as TouchExplorationHost
                val accessibilityManager: AccessibilityManager? = target.accessibilityManager
                if (target.touchListener != null && accessibilityManager != null) {
                    val viewMap = ViewTags.viewMap
                    if (target.isAttachedToWindow) {
                        val listener: DispatchingCallback? = target.touchListener
                        accessibilityManager.addTouchExplorationStateChangeListener(TouchExplorationWrapper(listener!!))
                    }
                }
            }
            1 -> {
                val target = target as AccessibleMenu
                val accessibilityManager = target.accessibilityManager
                accessibilityManager.addAccessibilityStateChangeListener(target.accessibilityStateListener)
                accessibilityManager.addTouchExplorationStateChangeListener(target.touchExplorationListener)
            }
            else -> Unit
        }
    }

    /**
     * Detach undoes the registrations made for kinds 0 and 1, and adds cleanup for kind 2 and for
     * every value from 3 up.
     */
    override fun onViewDetachedFromWindow(view: View) {
        when (kind) {
            0 -> {
                val target = target as TouchExplorationHost
                val listener = target.touchListener
                if (listener != null) {
                    val accessibilityManager = target.accessibilityManager
                    if (accessibilityManager != null) {
                        accessibilityManager.removeTouchExplorationStateChangeListener(TouchExplorationWrapper(listener))
                    }
                }
            }
            1 -> {
                val target = target as AccessibleMenu
                // The pending runnable is cancelled before the listeners are removed, so it cannot
                // run after the menu has left the window.
                target.handler.removeCallbacks(target.pendingRunnable)
                val accessibilityManager = target.accessibilityManager
                accessibilityManager.removeAccessibilityStateChangeListener(target.accessibilityStateListener)
                accessibilityManager.removeTouchExplorationStateChangeListener(target.touchExplorationListener)
            }
            2 -> {
                val target = target as PoolingContainerView
                // Walks up from the target's parent through ParentGetter and stops at the first
                // ancestor View whose pooling-container tag is true. A missing or non-Boolean tag
                // counts as false.
                val isPoolingContainer = generateSequence(target.getParent(), ParentGetter.PARENT_GETTER)
                    .any { it is View && it.getTag(R.id.is_pooling_container_tag) as? Boolean ?: false }
                if (!isPoolingContainer) {
                    // Inside a pooling container the composition is left in place.
                    target.disposeComposition()
                }
            }
            3 -> {
                val target = target as LayoutObserverHolder
                if (target.treeObserver != null) {
                    // A ViewTreeObserver stops being alive once its tree is merged into another.
                    // The view's current observer replaces the dead one so the removal goes to a
                    // live observer.
                    if (!target.treeObserver!!.isAlive) {
                        target.treeObserver = view.viewTreeObserver
                    }
                    target.treeObserver!!.removeGlobalOnLayoutListener(target.layoutListener)
                }
                // The listener removes itself, so this cleanup runs once for each registration.
                view.removeOnAttachStateChangeListener(this)
            }
            else -> {
                // Negative values and values from 4 up land here and are cast to
                // PopupLayoutHolder. The steps then match kind 3.
                val target = target as PopupLayoutHolder
                if (target.treeObserver != null) {
                    if (!target.treeObserver!!.isAlive) {
                        target.treeObserver = view.viewTreeObserver
                    }
                    target.treeObserver!!.removeGlobalOnLayoutListener(target.layoutListener)
                }
                view.removeOnAttachStateChangeListener(this)
            }
        }
    }
}

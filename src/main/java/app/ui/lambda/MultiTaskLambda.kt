/*
 * Bundles nine unrelated zero-argument actions into one Function0 whose invoke picks a branch by
 * caseIndex and casts the untyped captured $receiver, $arg1 and $arg2 to whatever that branch
 * needs. Each branch casts eagerly, so pairing a caseIndex with values of the wrong types fails
 * with ClassCastException on invoke. Branches 0 and 7 build and return a new object, branch 1
 * returns a rectangle or null, branch 6 returns true, and the others return Unit after launching
 * coroutines or changing listener and request state. Nothing is kept between calls beyond what the
 * captured objects hold.
 */
package app.ui.lambda

import android.view.View
import androidx.lifecycle.r0_2
import app.checks.Checks
import app.flow2.ScrollConfig
import app.flow2.ScrollNode
import app.flow2.ValueRef
import app.flow2.ViewRequest
import app.formui.ViewListenerTags
import app.layout.ColorValue
import app.links.LinkTarget
import app.links.RangeItem
import app.links.UrlLink
import app.node.NodeCoordinates
import app.observer.ContainerReleaseListener
import app.observer.PoolingContainerView
import app.observer.UriOpener
import app.requests.RectSource
import app.runtime.MutableState
import app.runtime.ValueHolder
import app.shapes.MeasureScope
import app.text.LinkController
import app.ui.click.AttachStateListener
import app.ui.lambda2.ProfileSession
import app.ui4.SheetCompletionHandler
import app.ui4.SheetController
import app.ui4.SheetStateTask
import app.ui4.SheetVisibility
import app.units.Density
import app.units.PackedSize
import app.viewport.BringIntoViewNode
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class MultiTaskLambda(
    @JvmField val `$receiver`: Any?,
    @JvmField val `$arg1`: Any?,
    @JvmField val `$arg2`: Any?,
    @JvmField val caseIndex: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Any caseIndex outside 0 to 7, negative values included, falls through to the scroll-request
     * branch at the end.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                // The holder's value is read on each invoke, not when the lambda is built, so the
                // current value is used.
                val value = ((`$receiver` as ValueHolder).value as ApxTypeUtils)
                val instanceArg = `$arg1` as TerminalCollector
                // The visible range is also read at invoke time, and the same collector and value
                // feed both the ColorValue and the DialogCallback.
                return DialogCallback(instanceArg, value, `$arg2` as ServiceKind, ColorValue(instanceArg.layoutInfo.visibleRange.value as IntRange, value))
            }
            1 -> {
                var result: MeasureScope? = null
                val node = `$receiver` as BringIntoViewNode
                val coordinates = `$arg1` as NodeCoordinates
                val rectSource = `$arg2` as RectSource
                // A null from computeRect ends the branch with a null result, and the scroll node
                // is never consulted.
                val placed = BringIntoViewNode.computeRect(node, coordinates, rectSource)
                if (placed != null) {
                    val scrollNode = node.scrollNode
                    // A zero viewport only triggers Checks.reportError, and execution then
                    // continues into computeOffset with that same zero size.
                    if (PackedSize.areEqual(scrollNode.viewportSize, 0L)) {
                        Checks.reportError("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    val offset = scrollNode.computeOffset(placed, scrollNode.viewportSize)
                    // Flips the sign bit of each packed 32-bit half
                    result = placed.translate(offset xor -0x7fffffff80000000L)
                }
                return result
            }
            // CoroutineStart.UNDISPATCHED runs the block on the calling thread up to its first
            // suspension before launch returns.
            2 -> {
                (`$receiver` as CoroutineScope).launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = r0_2(`$arg1` as MutableState<*>, `$arg2` as ProfileSession, null, 10) as suspend CoroutineScope.() -> Unit,
                )
                return Unit
            }
            3 -> {
                val controller = `$receiver` as LinkController
                val event = (`$arg1` as RangeItem).item as LinkTarget
                val uriOpener = `$arg2` as UriOpener
                // Link targets that are not UrlLink fall through and do nothing.
                if (event is UrlLink) {
                    val listener = event.listener
                    // A non-null listener takes over completely, and the URL is then not opened at
                    // all.
                    if (listener != null) {
                        listener.onClick(event)
                    } else {
                        // Malformed URIs are ignored
                        try {
                            // Only IllegalArgumentException is swallowed, so any other exception
                            // from open reaches the caller of invoke.
                            uriOpener.open(event.url)
                        } catch (e: IllegalArgumentException) {
                        }
                    }
                }
                return Unit
            }
            4 -> {
                val view: View = `$receiver` as PoolingContainerView
                // Both registrations on the view are dropped, first the attach-state listener and
                // then the release listener kept in the view's tag holder.
                view.removeOnAttachStateChangeListener(`$arg1` as AttachStateListener)
                val listener = `$arg2` as ContainerReleaseListener
                ViewListenerTags.holderOf(view).listeners.remove(listener)
                return Unit
            }
            5 -> {
                val sheetState = `$receiver` as SheetController
                // If confirmChange rejects Hidden, no coroutine starts and the $arg2 callback is
                // never handed to the completion handler. Otherwise SheetCompletionHandler runs
                // when the job finishes, whether it completes, fails or is cancelled.
                if ((sheetState.dragState.confirmChange as Function1<Any?, Any?>).invoke(SheetVisibility.Hidden) as Boolean) {
                    (`$arg1` as CoroutineScope).launch(
                        block = SheetStateTask(sheetState, null, 3) as suspend CoroutineScope.() -> Unit,
                    ).invokeOnCompletion(SheetCompletionHandler(sheetState, `$arg2` as Function0<Unit>, 0) as (Throwable?) -> Unit)
                }
                return Unit
            }
            6 -> {
                // The veto is asked of the receiver controller, while the launched task works on
                // the $arg2 controller, so these two captured controllers need not be the same
                // object.
                if (((`$receiver` as SheetController).dragState.confirmChange as Function1<Any?, Any?>).invoke(SheetVisibility.Expanded) as Boolean) {
                    (`$arg1` as CoroutineScope).launch(
                        block = SheetStateTask(`$arg2` as SheetController, null, 4) as suspend CoroutineScope.() -> Unit,
                    )
                }
                // True is returned even when confirmChange refused and nothing was launched.
                return true
            }
            7 -> {
                // Each invoke builds a new controller, so callers that need one shared instance
                // must keep the result.
                return SheetController(`$receiver` as Density, `$arg1` as SheetVisibility, `$arg2` as Function1<SheetVisibility, Boolean>)
            }
            else -> {
                val node = `$receiver` as ScrollNode
                val requests = node.requests
                // Resume every pending request whose bounds are gone or already visible
                while (true) {
                    // The vector is read again on every pass because the removal below shrinks it.
                    val vector = requests.items
                    var size = vector.size
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    // Only the last request is examined, so the queue is drained from its tail.
                    size--
                    val bounds = (vector.content[size] as ViewRequest).currentBounds.invoke() as MeasureScope?
                    if (if (bounds == null) false else !node.isVisible(bounds, node.viewportSize)) {
                        // The loop stops at the first request whose bounds exist and are still not
                        // visible. With requests A, B, C where C is visible and B is not, C is
                        // resumed and removed, while B and A stay pending even if A is visible. A
                        // null bounds value counts like visible, and that request is resumed.
                        break
                    }
                    val pending = requests.items
                    (pending.removeAt(pending.size - 1) as ViewRequest).continuation.resumeWith(Result.success(Unit))
                }
                // This runs after the queue is trimmed. trackingFocus is cleared only once the
                // focused bounds are visible and stays set when focusedBounds returns null. The
                // target from computeTarget is then stored into the $arg1 ValueRef.
                if (node.trackingFocus) {
                    val focused = node.focusedBounds()
                    if (focused != null && node.isVisible(focused, node.viewportSize)) {
                        node.trackingFocus = false
                    }
                }
                (`$arg1` as ValueRef).value = ScrollNode.computeTarget(node, `$arg2` as ScrollConfig)
                return Unit
            }
        }
    }
}

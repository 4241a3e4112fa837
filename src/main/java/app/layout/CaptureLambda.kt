/*
 * Holds one action that runs three different ways, chosen by lambdaClass, over four captured slots
 * (target, source, sink, extra) that each branch casts to its own types. Branch 0 stores an
 * ActionFactory on a CheckStep and returns a CameraHelper around it. Branch 1 starts a handler on
 * a ready ChannelCloser and records the new ActionResult in three places. Any other value treats
 * the argument as Coordinates and writes measured offsets into DismissState holders. The captures
 * must match the chosen branch, or the casts in invoke throw ClassCastException.
 */
package app.layout

import action.ActionResult
import action.ActionSource
import action.ColorSpec
import action.InputOptions
import builders.ActionFactory
import camera.CameraHelper
import app.material.ChannelCloser
import channel.ChannelState
import channel.ClosedResult
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import measure.ActionStatus
import measure.Coordinates
import measure.TimeSourceKt
import runtime.DismissState

class CaptureLambda : Lambda<Any?>, Function1<Any?, Any?> {
    /**
     * Branch selector: 0 and 1 pick their own branches, and every other value falls to the
     * measurement branch.
     */
    val lambdaClass: Int
    val target: Any?
    val source: Any?
    val sink: Any?
    val extra: Any?

    constructor(lambdaClass: Int, target: Any?, source: Any?, sink: Any?, extra: Any?) : super(1) {
        this.lambdaClass = lambdaClass
        this.target = target
        this.source = source
        this.sink = sink
        this.extra = extra
    }

    override fun invoke(arg: Any?): Any? {
        val lambdaTimeSource = arg
        val scope = this.target
        when (lambdaClass) {
            0 -> {
                val anchor = scope as CheckStep
                val capturedSource = this.source as ResultMapper
                val capturedScope = this.sink as ActionStatus
                val capturedTimeSource = this.extra as TimeSource2
                // The factory is assigned to the CheckStep before the CameraHelper is built around
                // that same step, and the constant 8 is passed through unchanged.
                anchor.factory = ActionFactory(capturedSource, capturedScope, capturedTimeSource, 8)
                return CameraHelper(anchor, 2)
            }
            1 -> {
                val actionSource = scope as ChannelCloser
                // When the closer is not ready, nothing is started, but a new ClosedResult is
                // still returned.
                if (actionSource.isReady()) {
                    val parentScope = this.source as ActionSource
                    val statusTarget = this.sink as ColorSpec
                    val channelState = actionSource.state
                    val capturedListener = this.extra as InputOptions
                    val resetMode = actionSource.reset
                    val closeSignal = actionSource.closeSignal
                    // The ref is empty when it goes into ChannelState and gets its element only
                    // after the ActionResult exists below, so anything reading it during
                    // handler.start sees null.
                    val ref = Ref.ObjectRef<Any?>()
                    val callbackState = ChannelState(channelState, resetMode, ref)
                    val handler = parentScope.handler
                    handler.start(statusTarget, capturedListener, callbackState, closeSignal)
                    val newResult = ActionResult(parentScope, handler)
                    // The same ActionResult ends up in the source's activeResult, in the ref and
                    // on the closer, so all three refer to one object.
                    parentScope.activeResult.set(newResult)
                    ref.element = newResult
                    actionSource.actionResult = newResult
                }
                return ClosedResult()
            }
            else -> {
                val node = lambdaTimeSource as Coordinates
                // Left and top of the node go to target and source. Sink and extra get the right
                // and top of the grandparent's outer node, and stay untouched if the parent,
                // grandparent or outer() is null.
                val offsets = TimeSourceKt.measureScope(node)
                (scope as DismissState).update(offsets.left)
                (this.source as DismissState).update(offsets.top)
                val parentNode = node.parent()
                val grandparent = if (parentNode != null) parentNode.parent() else null
                if (grandparent != null) {
                    val global = grandparent.outer()
                    if (global != null) {
                        val globalOffsets = TimeSourceKt.measureScope(global)
                        val leftState = this.sink as DismissState
                        val rightState = this.extra as DismissState
                        leftState.update(globalOffsets.right)
                        rightState.update(globalOffsets.top)
                    }
                }
                return Unit
            }
        }
    }
}

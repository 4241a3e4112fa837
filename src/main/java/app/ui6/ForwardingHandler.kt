/*
 * Routes callbacks from camera, reactive and UI sources to one target fixed at construction. The
 * kind number picks which body runs and how the target is cast. One instance can act as error
 * callback, submit listener, image listener, capture-request describer and async function, but
 * only the methods that match its kind do useful work. onSubmitClicked, transform and the
 * two-argument apply ignore kind entirely. Camera branches complete a Completer directly or hand
 * it to another component, and each returns a text label for the pending operation.
 */
package app.ui6

import app.detailcard.CallbackFunction
import app.dispatch.DispatchFunction13
import app.lambdas.LambdaDispatcher
import app.listeners.SubmitListener
import app.result.OptionalValue
import app.ui.components.SwitchLambda
import app.ui2.UiCallbacks
import app.ui4.FutureProducer
import app.ui5.DispatchFunction2
import app.util.functional.Combiner
import app.util.functional.Consumer2
import app.util.functional.ErrorCallback
import app.util.functional.Transformer
import app.util2.AppComponent
import app.util2.logError
import camera2.AePreCaptureStep
import camera2.AePrecaptureTrigger
import camera2.CameraControl
import camera2.CaptureCallback
import camera2.LoadAppContinuation
import camera2.PostCaptureStep
import camera2.ResultWaiter
import camera2.StringSerializers
import cameraimpl.CaptureSubmitter
import cameraimpl.ImageReaderProxy
import cameraimpl.ResultMapper
import concurrency.FutureAdapter
import futureadapter.Completer
import futureadapter.PendingDescribable
import futures.AsyncFunction
import futures.ImmediateFuture
import imagewriter.ImageWriterForwarder
import java.util.concurrent.TimeUnit
import io.reactivex.functions.BiConsumer
import listenable.ListenableFuture
import runnables.SnapshotRunnable

/** Shared implementation of several callback interfaces; [kind] selects the body that runs for [target]. */
class ForwardingHandler(@JvmField val target: Any?, @JvmField val kind: Int) : ErrorCallback, SubmitListener, Transformer, Consumer2, Combiner, ResultMapper, PendingDescribable, AsyncFunction, BiConsumer<Any?, Throwable?> {
    // Only the submitter is kept; it is handled by the "submitStillCapture" branch.
    constructor(pipeline: LoadAppContinuation, submitter: CaptureSubmitter) : this(submitter, 20)

    /**
     * Kind 7 and every unlisted kind both cast the target to Function2Impl.
     */
    override fun accept(t: Any?) { when (kind) { 5 -> (target as ViewModelAction).invoke(t); 6 -> (target as DispatchFunction13).invoke(t); 7 -> (target as Function2Impl).invoke(t); else -> (target as Function2Impl).invoke(t) } }
    /**
     * Ignores kind; the dispatcher's result must be an OptionalValue or the cast throws.
     */
    fun transform(input: Any): Any = (target as LambdaDispatcher).invoke(input) as OptionalValue<*>
    /** The same dispatch as [onError], for a Single's observer: (value, null) on success. */
    override fun accept(value: Any?, error: Throwable?) { when (kind) { 0, 3 -> (target as UiCallbacks).invoke(value, error); 1, 9 -> (target as SwitchLambda).invoke(value, error); else -> (target as CallbackFunction).invoke(value, error) } }

    /**
     * Kinds 0 and 3 go to UiCallbacks, 1 and 9 to SwitchLambda, and any other kind to
     * CallbackFunction; accept(value, error) uses the same table.
     */
    override fun onError(id: Any?, error: Throwable) { when (kind) { 0, 3 -> (target as UiCallbacks).invoke(id, error); 1, 9 -> (target as SwitchLambda).invoke(id, error); else -> (target as CallbackFunction).invoke(id, error) } }

    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        when (kind) {
            15 -> {
                val forwarder = target as ImageWriterForwarder
                // The closed check and the queueing both run under the forwarder lock, so other
                // code that takes that lock sees them as one step.
                synchronized(forwarder.lock) {
                    if (!forwarder.closed) {
                        val proxy = imageReader.acquireNextImage()
                        if (proxy != null) {
                            val image = proxy.image
                            if (image != null) {
                                if (forwarder.overrideTimestamp) {
                                    val timestamp = forwarder.timestamp
                                    // A timestamp of -1 leaves the image's own timestamp in place;
                                    // any other value, for example 5000, replaces it before the
                                    // image is queued.
                                    if (timestamp != -1L) image.timestamp = timestamp
                                }
                                forwarder.imageWriter.queueInputImage(image)
                            }
                        }
                    }
                }
            }
            else -> {
                val control = target as StringSerializers
                try {
                    val proxy = imageReader.acquireLatestImage()
                    if (proxy != null) control.ringBuffer.enqueue(proxy)
                } catch (e: IllegalStateException) {
                    logError("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.message)
                }
            }
        }
    }

    /**
     * Reads only the fragment target, whatever kind is set.
     */
    override fun onSubmitClicked() {
        val fragment = target as InvoiceAddFragment
        var code: String? = null
        val tabs = fragment.invoiceaddTabLayout
        // On the first tab, a non-empty pending code from the app component is handled, and the
        // method returns even when there is no code; any other tab submits the account input text.
        if (tabs.selectedTabPosition == 0) {
            val activity = fragment.activity
            if (activity != null) {
                val pending = AppComponent.from(activity).pendingCode
                if (pending != null && pending.length > 0) code = pending
                if (code != null) AppComponent.from(activity).handleCode(code, activity, fragment.resultListener())
            }
            return
        }
        fragment.invoiceService().submit(fragment.accountInput().text.toString(), fragment.resultListener())
    }

    /**
     * Each branch passes the completer on or completes it, and returns a label naming the pending
     * operation.
     */
    override fun onCaptureRequest(completer: Completer): Any = when (kind) {
        16 -> { val control = target as CameraControl; control.executor.execute(SnapshotRunnable(13, control, completer)); "updateSessionConfigAsync" }
        // The flag is set after the trigger is requested, recording on the shared step state that
        // precapture was started.
        18 -> { val step = target as AePreCaptureStep; step.control.meteringControl.triggerAePrecapture(completer); step.state.precaptureTriggered = true; "AePreCapture" }
        // Clears flash state and then completes at once with null.
        19 -> { (target as PostCaptureStep).control.flashControl.clear(); completer.set(null); "invokePostCaptureFuture" }
        20 -> { (target as CaptureSubmitter).submit(CaptureCallback(completer, 0)); "submitStillCapture" }
        // Only stores the completer on the waiter; nothing in this branch completes it.
        22 -> { (target as ResultWaiter).completer = completer; "waitFor3AResult" }
        else -> { val trigger = target as AePrecaptureTrigger; trigger.executor.execute(SnapshotRunnable(20, trigger, completer)); "triggerAePrecapture" }
    }

    override fun apply(p: Any?): ListenableFuture = when (kind) {
        21 -> {
            val pipeline = target as LoadAppContinuation
            val enabled = p as Boolean?
            val future: ListenableFuture
            // Null and false both take the else path, so the result is then an already finished
            // empty future.
            if (true == enabled) {
                val timeoutNanos = pipeline.timeoutNanos
                val scheduler = pipeline.scheduler
                val control = pipeline.cameraControl
                val check = ResultPredicate(4)
                // For example, 2_000_000_000 ns becomes 2000 ms; toMillis truncates, so 1_500_000
                // ns becomes 1 ms.
                val timeoutMillis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos)
                val waiter = ResultWaiter(check)
                // The waiter is registered before its future gets the listener, so results that
                // arrive from this point on reach it.
                control.addResultListener(waiter)
                val listener = SnapshotRunnable(19, control, waiter)
                val executor = control.executor
                val waiterFuture = waiter.future
                // The listener runs on the camera control's executor once the waiter future is
                // done.
                waiterFuture.delegate.addListener(listener, executor)
                // The result is built from the waiter future, the timeout in milliseconds and the
                // pipeline scheduler.
                // futures.SwitchableTask (a copy of CameraX's timeout future) stays out of the build: the parts go as they are.
                future = FutureAdapter.getFuture(arrayOf(1, timeoutMillis, waiterFuture, scheduler))
            } else {
                future = ImmediateFuture.EMPTY
            }
            future
        }
        else -> (target as FutureProducer).invoke(p) as ListenableFuture
    }

    /**
     * Ignores kind; the dispatch result must be an OptionalValue or the cast throws.
     */
    override fun apply(p1: Any, p2: Any): Any = (target as DispatchFunction2).invoke(p1, p2) as OptionalValue<*>
}

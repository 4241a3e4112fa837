/*
 * Three unrelated callbacks share one class, and each one reads the constructor's seconds as its
 * number and casts result to the type it needs. As an emitter source it either renews the session
 * over the network or fades a view in. As a view action it moves a side sheet to a new state. As
 * an async transform it marks a capture tracker when a result matches, then forwards the result.
 * Only the emitter source reads switchId.
 */
package app

import android.hardware.camera2.TotalCaptureResult
import android.util.Log
import android.view.View
import com.google.android.material.sidesheet.SideSheetBehavior
import app.util2.ErrorLogger
import app.util2.InvoiceUtils
import app.util2.LogTagProvider
import app.util2.MainDispatchNotifier
import app.callback.SheetRunnable
import app.ui.click.ViewAnimationListener
import capture.CaptureResultTracker
import futures.AsyncTransform
import futures.ResultFuture
import io.reactivex.w_2
import rx.EventEmitter
import app.cards.SessionException
import view.ViewAction
import java.io.IOException
import java.util.UUID

class EmitterTask(private val seconds: Int, val switchId: Int, val result: Any) : w_2, ViewAction, AsyncTransform {

    /**
     * With switchId 0, result is a DialogCallback and the session is renewed. Any other value
     * treats result as a View and fades it in over seconds milliseconds.
     */
    override fun b(emitter: EventEmitter) {
        when(switchId){

          0 ->{
              val mobileApplication = result as DialogCallback
              try {
                  val session = mobileApplication.app.getSession()
                  val credentials = session.credentials
                  if (credentials == null) {
                      // Missing credentials end the attempt here, and the thrown exception goes to
                      // whichever catch below matches its type.
                      throw SessionException("Необходимо ввести имя пользователя и пароль", 0)
                  }
                  // A card without a PAN is renewed with an empty string.
                  val pan = credentials.card.getPan() ?: ""
                  // The endpoint is reloaded from settings on every attempt, and the call sends a
                  // Connection: close header.
                  session.getPresenter().api.renew(mobileApplication.app.getSession().getPresenter().settings.load().endpoint, pan, null, mapOf("Connection" to "close"))

                  Log.d(LogTagProvider.describeClass(mobileApplication), "renew ok")
                  emitter.onNext("авторизован")
              } catch (e: IOException) {
                  Log.e(LogTagProvider.describeClass(mobileApplication), InvoiceUtils.rootMessage(e), e)
                  // The wait grows linearly with the attempt number: seconds 0 waits 100 ms and
                  // seconds 2 waits 700 ms. After the wait, retryAuthorize runs with seconds + 1.
                  // The sleep blocks the calling thread, and this branch emits nothing.
                  Thread.sleep(300L * seconds + 100L)
                  mobileApplication.retryAuthorize(seconds + 1, e)
              } catch (t: Throwable) {
                  ErrorLogger.log(t)
                  // The error is only delivered while the subscriber is still attached.
                  if (!emitter.isDisposed()) {
                      emitter.onError(t)
                  }
              }
          }

            else -> {
                val view = result as View
                // Only a hidden view is animated, and it is made fully transparent first so the
                // fade starts from alpha 0.
                if (view.visibility != View.VISIBLE) {
                    view.alpha = 0f
                    view.visibility = View.VISIBLE

                    // The end of the animation is reported through ViewAnimationListener, which
                    // holds the emitter, not in this method.
                    view.animate()
                        .alpha(1f)
                        .setDuration(seconds.toLong())
                        .setListener(ViewAnimationListener(emitter, 7))
                } else {
                    // A view that is already visible emits a fresh random UUID at once instead of
                    // animating.
                    emitter.onNext(UUID.randomUUID())
                }
            }
        }
    }

    /**
     * Here seconds holds the target side-sheet state and result is the SideSheetBehavior.
     */
    override fun perform(view: View): Boolean {
        val result = result as com.google.android.material.sidesheet.SideSheetBehavior<*>
        // Dragging and settling are rejected with an IllegalArgumentException naming the state.
        if (seconds == SideSheetBehavior.STATE_DRAGGING || seconds == SideSheetBehavior.STATE_SETTLING)
            throw IllegalArgumentException("STATE_" + (if (seconds == SideSheetBehavior.STATE_DRAGGING) "DRAGGING" else "SETTLING") + " should not be set externally.")
        val sideSheet: View? = if (result.p != null) result.p!!.get() else null
        if (sideSheet == null) {
            result.s(seconds)
        } else {
            val parent = sideSheet.parent
            val runnable = SheetRunnable(seconds, 6, result)
            // If a layout pass is pending on an attached sheet, the change is posted to run after
            // it. Otherwise it runs synchronously within this call.
            if (parent != null && parent.isLayoutRequested && sideSheet.isAttachedToWindow) {
                sideSheet.post(runnable)
            } else {
                runnable.run()
            }
        }
        return true
    }

    /**
     * seconds is the value that isResultMatching checks the capture result against. On a match the
     * tracker becomes MATCHED_STATE before the result reaches its listener, and the listener's
     * future is returned either way.
     */
    override fun apply(input: Any): ResultFuture {
        val tracker = result as CaptureResultTracker
        val captureResult = input as TotalCaptureResult
        if (MainDispatchNotifier.isResultMatching(captureResult, seconds)) {
            tracker.state = CaptureResultTracker.MATCHED_STATE
        }
        return tracker.resultListener.onCaptureResult(captureResult)
    }


}

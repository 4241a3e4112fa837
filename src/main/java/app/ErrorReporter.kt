/*
 * Handles a failed request in up to three steps. A 401 with an app present logs the session out
 * and restarts. If an emitter was given, the error goes to it. With no emitter but an app present,
 * the error is mapped to a numeric code and a ChangeContinuation, which carries the callback, is
 * scheduled after the UI helper's medium delay.
 */
package app

import android.app.Activity
import android.content.Context
import com.telrotec.mobile.MobileApplication
import api.ApiException
import http.HttpStatusException
import app.util2.AppComponent
import app.util2.InvoiceUtils
import app.dialog2.UiHelper
import io.reactivex.u_2
import rx.EventEmitter
import app.cards.SessionException
import java.io.IOException

class ErrorReporter(private val code: Int, private val app: MobileApplication?, private val emitter: u_2<*>?, private val error: Throwable, private val context: Context, private val callback: Function0<Unit>) : Function0<Unit> {

    override fun invoke() {
        if (code == 401 && app != null) { // unauthorized
            val session = app.getSession()
            session?.logoutAndRestart()
        }
        emitter?.let {
            val eventEmitter = it as EventEmitter
            if (!eventEmitter.isDisposed) {
                eventEmitter.onError(error)
            }
        }
        if (emitter == null && app != null) {
            // A context that is not an Activity falls back to the app component's current
            // activity.
            val activity = context as? Activity ?: AppComponent.get(context).currentActivity
            var errorCode = -3
            // The checks run in this order: ApiException and HttpStatusException keep their own
            // code, SessionException gives -3, IOException gives -2 and anything else -1. For
            // example, a SocketTimeoutException gives -2.
            if (error is ApiException) {
                errorCode = error.code
            } else if (error is HttpStatusException) {
                errorCode = error.code
            } else if (error is SessionException) {
                errorCode = -3
            } else if (error is IOException) {
                errorCode = -2
            } else {
                errorCode = -1
            }
            val text = InvoiceUtils.rootMessage(error)
            // hasMessage is true only for a SessionException whose message is non-empty.
            val hasMessage = error is SessionException && error.message != null && error.message!!.length > 0
            UiHelper.instance.runDelayed(UiHelper.mediumDelay, ChangeContinuation(activity, error, context, errorCode, text, hasMessage, callback))
        }
    }
}

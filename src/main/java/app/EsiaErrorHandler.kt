/*
 * Logs and reports a throwable, then posts a CalcContinuation2 built from it to the main thread.
 */
package app

import android.content.Context
import android.util.Log
import com.telrotec.mobile.MobileApplication
import app.api.ApiException
import app.cookies.CookieException
import app.dialog2.UiHelper
import app.dispatch2.Emitter
import app.util2.RequestFactory
import app.util2.describeClass

object EsiaErrorHandler {

    fun errorHandler(context: Context?, e: Throwable?, emitter: Emitter? = null, retry: () -> Unit = {}) {
        // A null error is ignored: nothing is logged, reported or posted.
        if (e == null) return
        Log.e(SessionManager.describeClass(), "errorHandler: ${e.localizedMessage}", e)
        RequestFactory.report(e)


        // Only ApiException and CookieException carry a code; every other error maps to -1.
        val code = when (e) {
            is ApiException -> e.code
            is CookieException -> e.code
            else -> -1
        }
        UiHelper.runOnMainThread(
            CalcContinuation2(code,
                context?.applicationContext as? MobileApplication, emitter, e, context, retry)
        )
    }
}

/*
 * Starts the intent's activity on the main thread, directly when already there and otherwise
 * posted through a main-looper handler.
 */
package app.util2

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

object BrowserLauncher {

    fun Byte.isUtf8LeadByte(): Boolean {
        // Signed comparison with -65, so it is true for byte values -64 through 127.
        return this > (-65).toByte()
    }

    fun openUrlOnMainThread(ctx: Context, browserIntent: Intent, url: String) {
        val call = { ctx.startActivity(browserIntent) }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call()
        } else {
            Handler(Looper.getMainLooper()).post { call() }
        }
    }
}

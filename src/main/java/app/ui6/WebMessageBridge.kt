/*
 * Receives strings posted from WebView JavaScript and matches them case-insensitively. "close"
 * cancels the AuthFragment after UiHelper's long delay. "reloadaccount" reloads credentials when a
 * card manager is found. Any other text is shown as an HTML toast.
 */
package app.ui6

import android.content.Context
import android.webkit.JavascriptInterface
import app.dialog2.UiHelper
import app.util2.AppComponentAccess

class WebMessageBridge(private val context: Context, val fragment: AuthFragment) {
    @JavascriptInterface
    fun postMessage(value: String) {
        when (value.lowercase()) {
            "close" -> {
                UiHelper.runDelayed(UiHelper.longDelay) {
                    fragment.cancel()
                }
            }

            "reloadaccount" -> {
                val mgr = AppComponentAccess.findCardManager(context)
                mgr?.run {
                    loadCredentials {}
                }
            }

            else -> {
                UiHelper.showHtmlToast(context, value)
            }
        }
    }
}

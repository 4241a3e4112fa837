/*
 * Watches the pages that an AuthFragment's WebView loads. Each intercepted request URL is sorted
 * into a RedirectResult by the marker it contains. A cancel marker shows any error text from the
 * query as a toast and later calls owner.cancel(). Requests are never altered, since every path
 * returns the default response. Finished pages hide the fragment's progress indicator after a
 * short delay.
 */
package app.ui6

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import app.dialog2.UiHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import java.net.URL
import ru.sellenex.android.yapay.ui.Ux

class PaymentWebViewClient(val owner: AuthFragment) : WebViewClient() {

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        view?.url
        // The load is cancelled on any SSL error.
        handler?.cancel()
    }

    override fun onPageFinished(view: WebView, url: String) {
        // Finishes for favicon URLs leave the progress indicator as it is.
        if (url.endsWith("favicon.ico")) return
        // The progress indicator is hidden 100 ms after the page finishes, and only while the
        // fragment still has its views.
        UiHelper.runDelayed(100) {
            owner.binding?.let { Ux.gone(it.authProgress) }
        }
        super.onPageFinished(view, url)
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        if (view == null || request == null) return super.shouldInterceptRequest(view, request)
        val content = request.url.toString()
        val context = view.context
        // Markers are checked in order, so a URL that holds both registration-ok and cancel counts
        // as REGISTERED.
        val signal =  when {
            content.contains("registration-ok") -> RedirectResult.REGISTERED
            content.contains("wired-ok") -> RedirectResult.WIRED
            content.contains("phone-ok") -> RedirectResult.PHONE
            content.contains("settings-ok") -> RedirectResult.SETTINGS
            // Example: the query error=Denied&step=2 splits into the pairs (error, Denied) and
            // (step, 2), so Denied is shown. The toast is posted to the main thread because this
            // callback runs off it. An absent or empty error value shows nothing, yet the result
            // is CANCELED either way.
            content.contains("cancel") -> URL(content).query.orEmpty().replace('?', '&').split("&")
                    .map { it.split("=").let { parts -> parts[0] to parts.getOrNull(1) } }
                    .firstOrNull { it.first == "error" }
                    ?.second?.takeIf { it.isNotEmpty() }
                    ?.let { AndroidSchedulers.mainThread().scheduleDirect { Toast.makeText(context, it, Toast.LENGTH_LONG).show() } }
                    .run { RedirectResult.CANCELED }
            else -> RedirectResult.NEXT
        }
        // owner.cancel() runs after UiHelper.longDelay. The other results lead to no action here.
        if (signal == RedirectResult.CANCELED) UiHelper.runDelayed(UiHelper.longDelay) { owner.cancel() }
        return super.shouldInterceptRequest(view, request)
    }
}

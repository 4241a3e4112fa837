/*
 * Handles a WebView's JavaScript alerts and confirms, page titles, window close and console output
 * on behalf of an AuthFragment. Alerts and confirms appear as native dialogs whose answers go to a
 * ResultMapper built around the JsResult. Usable titles are copied to the host fragment and posted
 * on EventBus. A window close cancels the host fragment after a delay.
 */
package app.ui6

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.button.MessageChangeTitle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.dialog2.UiHelper
import com.telrotec.mobile.R
import app.util2.ObjectNames
import org.greenrobot.eventbus.EventBus

class FragmentChromeClient(val hostFragment: AuthFragment) : WebChromeClient() {
    override fun onJsAlert(
        view: WebView,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        val onClick = ResultMapper(result, 2)
        val builder = MaterialAlertDialogBuilder(view.context, 0)
        builder.setTitle("Внимание")
        // The message is rendered as HTML; a null message becomes empty text.
        builder.setMessage(with(UiHelper) { (message ?: "").fromHtml() })
        builder.setCancelable(true)
        builder.setOnCancelListener { onClick(false) }
        builder.setPositiveButton(R.string.ok) { _, _ -> onClick(true) }
        val dialog = builder.create()
        dialog.show()
        // Returning true means the page waits on result, which the OK button or a cancel completes.
        return true
    }

    override fun onJsConfirm(
        view: WebView,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        UiHelper.createConfirmDialog(
            context = view.context, "Внимание", message = message ?: "",
            onClick = ResultMapper(result, 2)
        ).show()
        // As with alerts, returning true leaves the page waiting for the dialog's answer.
        return true
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)

        // Empty titles and URL-like titles starting with "http" leave the current title unchanged.
        if (title.isNullOrEmpty() || title.startsWith("http")) {
            return
        }

        hostFragment.title = title

        EventBus.getDefault().post(MessageChangeTitle(title))
    }

    override fun onCloseWindow(view: WebView?) {
        super.onCloseWindow(view)
        // The cancel runs after UiHelper.longDelay rather than immediately.
        UiHelper.runDelayed(UiHelper.longDelay) { hostFragment.cancel() }
    }

    override fun onConsoleMessage(vm: ConsoleMessage?): Boolean {
        val m = vm?.message()
        if (!m.isNullOrEmpty())
            Log.d(
                ObjectNames.describeClass(this),
                "Console[${vm?.messageLevel()}]: $m"
            )
        // Returns true whether or not anything was logged; empty messages are dropped silently.
        return true
    }
}

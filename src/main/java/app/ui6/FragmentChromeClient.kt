package app.ui6

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.button.MessageChangeTitle
import app.dialog2.DialogClickAction
import app.dialog2.UiHelper
import com.telrotec.mobile.R
import app.util2.ObjectNames
import org.greenrobot.eventbus.EventBus

/**
 * Routes WebView JavaScript dialogs, page titles and console output to the native UI of the host
 * fragment.
 */
class FragmentChromeClient(val hostFragment: AuthFragment) : WebChromeClient() {
    override fun onJsAlert(
        view: WebView,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        val onClick = CounterRepository(result, 0)
        val builder = ic.b_2(view.context, 0)
        val params = builder.e as k.g_2
        params.d = "Внимание"
        params.f = UiHelper.formatMessage(message ?: "")
        params.m = true
        builder.F(R.string.ok, DialogClickAction(0, onClick))
        val dialog = builder.j()
        dialog.show()
        // Returning true means the page waits on result, which the OK button's action completes.
        return true
    }

    override fun onJsConfirm(
        view: WebView,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        UiHelper.createConfirmDialog(
            context = view.context, "Внимание", text = message ?: "",
            onResultDialog = ResultMapper(result, 2)
        ).show()
        return true
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)

        // Empty titles and titles starting with "http" (which includes "https") are skipped, so
        // the previous title stays.
        if (title.isNullOrEmpty() || title.startsWith("http")) {
            return
        }

        hostFragment.title = title

        EventBus.getDefault().post(MessageChangeTitle(title))
    }

    override fun onCloseWindow(view: WebView?) {
        super.onCloseWindow(view)
        UiHelper.runDelayed(UiHelper.longDelay, CounterRepository(this, 1))
    }

    override fun onConsoleMessage(vm: ConsoleMessage?): Boolean {
        val m = vm?.message()
        if (!m.isNullOrEmpty())
            Log.d(
                ObjectNames.describeClass(this),
                "Console[${vm?.messageLevel()}]: $m"
            )
        // Empty messages are not logged. Returning true marks every message handled, so WebView
        // does not log it itself.
        return true
    }
}

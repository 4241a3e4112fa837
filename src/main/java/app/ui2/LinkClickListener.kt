/*
 * Handles clicks on the pinned-message widget: kind 0 is the close button, and any other kind is
 * the message link. Both paths report the message to the server through repository.requestWithApi
 * with a MessageReadFetcher. The Single is subscribed with an observer that forwards results to
 * MessageResultHandler, and that observer is registered in the app-wide disposables. The link path
 * then either opens the form activity with the parsed URI or shows the message HTML in a dialog.
 */
package app.ui2

import app.callback.FunctionConsumer
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telrotec.mobile.R
import com.telrotec.mobile.ui.AuthFragmentActivity
import app.observers.CallbackObserver as ObserverWrapper
import app.util2.AppComponentAccess
import app.formui.DisposableUtils
import app.dialog2.DismissClickListener
import app.dialog2.UiHelper

/** Нажатия на закреплённое сообщение: [kind] 0 — кнопка закрытия, иначе — переход по ссылке сообщения. */
class LinkClickListener(
    private val binding: PinnedMessageWidget,
    private val kind: Int
) : View.OnClickListener {
    /**
     * Reads messageId and htmlText from the widget at click time, so it reflects whatever message
     * the widget holds when tapped.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Without a message id the click is ignored, and the image does not spin.
                val messageId = binding.messageId
                if (messageId != null) {
                    // Spins the close image once over 1500 ms while the read call runs (the
                    // result handler clears it).
                    UiHelper.flip(binding.binding.imageView as ImageView, 0, 1500L)
                    val accountData = AppComponentAccess.get(view.context).accountData
                    if (accountData != null) {
                        // MessageReadFetcher kind 0 makes the server call use read status 1.
                        val single = AppComponentAccess.get(view.context).repository
                            .requestWithApi(null, MessageReadFetcher(accountData, messageId, 0) as (Any?) -> Any?)
                        val observer = ObserverWrapper(
                            FunctionConsumer(
                                MessageResultHandler(
                                    binding,
                                    view,
                                    0
                                ),
                                3
                            ),
                            1
                        )
                        single.subscribe(observer)
                        // Adding the observer to the shared disposables lets it be disposed along
                        // with the other app-level subscriptions.
                        DisposableUtils.addTo(observer, AppComponentAccess.get(view.context).disposables)
                    }
                }
            }

            else -> {
                val htmlText = binding.htmlText
                // All of htmlText, messageId and accountData must be present; if any is missing,
                // the click neither reports the message nor opens anything.
                if (htmlText != null) {
                    val messageId = binding.messageId
                    if (messageId != null) {
                        val accountData = AppComponentAccess.get(view.context).accountData
                        if (accountData != null) {
                            val single = AppComponentAccess.get(view.context).repository
                                .requestWithApi(null, MessageReadFetcher(accountData, messageId, 1) as (Any?) -> Any?)
                            val observer = ObserverWrapper(
                                FunctionConsumer(
                                    MessageResultHandler(
                                        binding,
                                        view,
                                        1
                                    ),
                                    4
                                ),
                                1
                            )
                            single.subscribe(observer)
                            DisposableUtils.addTo(observer, AppComponentAccess.get(view.context).disposables)

                            // The Activity check uses the root layout's context, while the dialog
                            // below is built from the clicked view's context.
                            val rootContext = (binding.binding.root as ConstraintLayout).context
                            // A parse failure yields null, which sends the text to the dialog
                            // path.
                            val uri = runCatching { Uri.parse(htmlText) }.getOrNull()
                            // Ссылки на форму открываются в приложении, остальное показывается диалогом
                            if (htmlText.startsWith("app://portal.example/form") && rootContext is Activity &&
                                uri != null
                            ) {
                                val intent = Intent(rootContext, AuthFragmentActivity::class.java)
                                intent.data = uri
                                rootContext.startActivity(intent)
                            } else {
                                // Flags value 0 is Html.FROM_HTML_MODE_LEGACY; the same text that
                                // was tried as a URI is rendered as HTML here.
                                val spanned = Html.fromHtml(htmlText, 0, null, null)
                                val onOk = androidx.room.o0_2(3)
                                // Theme id 0 lets the dialog use the default alert theme from the
                                // context.
                                val builder = androidx.appcompat.app.AlertDialog.Builder(view.context, 0)
                                val params = builder
                                params.setMessage(spanned)
                                params.setCancelable(true)
                                builder.setPositiveButton(R.string.ok, DismissClickListener(onOk))
                                val dialog = builder.create()
                                dialog.show()
                            }
                        }
                    }
                }
            }
        }
    }
}

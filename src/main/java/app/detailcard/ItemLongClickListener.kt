/*
 * Dispatches long presses by the type given at construction, and casts data to the class each
 * branch expects, so data of the wrong class throws ClassCastException. Type 0 offers to unlink a
 * service or template from an invoice. Type 1 opens a Compose dialog of account actions for a
 * card. Type 3 offers to delete an outgoing message's attachment. Type 2 and any other value hand
 * the press to the chat text view holders' own handlers. Returning true consumes the press.
 */
package app.detailcard

import abonent.payment.ExInvoice
import abonent.payment.ServiceKind
import alert.DialogParams
import androidx.appcompat.app.AlertDialog
import android.view.View
import androidx.lifecycle.f1_2
import androidx.lifecycle.o0_2
import app.compose.lambda.ComposableLambda
import app.dialog2.ContentRenderer
import app.dialog2.UiHelper
import app.items.ItemViewHolder
import app.items.RequestToken
import app.requests.model.MessageViewHolder
import app.ui2.ActionDispatcher
import app.util2.AppComponent
import app.util2.ContextUtils
import app.util2.ScopeMapUtils
import com.fensanix.sdk.ui.chat.items.message.text.agent.AgentTextItemViewHolder
import com.fensanix.sdk.ui.chat.items.message.text.client.ClientTextItemViewHolder
import composehost.ComposeHost
import dialogs.DialogBuilder
import kotlin.jvm.internal.Ref
import prefs.PreferenceNames
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.kmp.rpc.urequest.RAttachment
import ru.sellenex.kmp.rpc.urequest.RDirectionEnum
import transform.TextTransform

class ItemLongClickListener(val data: Any, val type: Int) : View.OnLongClickListener  {
    override fun onLongClick(view: View): Boolean {
        when (type) {
            0 -> {

                // Null data, a null value or a null first element falls through to return false.
                val item = data as ItemViewHolder?
                val objItem = item?.value as RequestToken?
                if (objItem != null) {
                    val invoice = objItem.first as ExInvoice?
                    if (invoice != null) {
                        // first() throws NoSuchElementException when the invoice has no services.
                        val service = invoice.abonentServices.first()
                        // Service types outside 0 to 3 are treated as SIMPLE, the same as 3.
                        val status = when (service.abonentServiceType) {
                            0 -> ServiceKind.INVOICE
                            1 -> ServiceKind.SERVICE
                            2 -> ServiceKind.TEMPLATE
                            3 -> ServiceKind.SIMPLE
                            else -> ServiceKind.SIMPLE
                        }
                        // Only final statuses get the dialog and consume the press; the title
                        // names a service for SERVICE and a template for every other kind.
                        if (ScopeMapUtils.isFinalStatus(status)) {
                            UiHelper.createConfirmDialog(view.context, "Отвязать " + (if (status == ServiceKind.SERVICE) "услугу" else "шаблон"), service.serviceName + "<br>" + service.abonent?.billing?.invoiceName + "?", f1_2(2, service, view)).show()
                            return true
                        }
                    }
                }
                return false
            }
            1 -> {
                val holder = data as DetailCardHolder
                val context = view.context
                val card = holder.card
                val pan = card.pan
                // Without a card number or a comment, or for a general card, no dialog opens, but
                // the press is still consumed.
                if (pan != null) {
                    val comment = card.comment
                    if (comment != null) {
                        val appContext = AppComponent.fromContext(context)
                        if (card.general != true) {
                            // Fewer than three addresses are shown instead of the comment
                            val addresses = card.addesses
                                ?.takeIf { it.size < 3 }
                                ?.filterNotNull()
                                ?.joinToString("\n", transform = TextTransform(6))
                            // A null address list, or one with three or more entries, falls back
                            // to the comment; two addresses are joined by a line break; an empty
                            // list gives an empty message.
                            val message = addresses ?: comment
                            // Disabling is offered only for a number that is neither the current
                            // one nor the session account's. With no session, sessionPan is null,
                            // so disabling is offered.
                            val disableAction = if (appContext.currentPan != pan) {
                                val sessionPan = appContext.session?.let { it.account.pan ?: "" }
                                if (sessionPan != pan) "Отключить" else null
                            } else null
                            val title = "Аккаунт " + pan
                            // The prioritize action is always listed; destroyActions holds only
                            // the disable action, or nothing at all.
                            val actions = listOfNotNull("Сделать приоритетным", disableAction)
                            val destroyActions = listOfNotNull(disableAction)
                            val onClick = o0_2(appContext, disableAction, pan, null, 1)
                            // Dark when the system is in night mode, else when the "app_theme" preference is "2"
                            val isDark = if ((context.resources.configuration.uiMode and 0x30) == 32) {
                                true
                            } else {
                                // Mode 0 opens the default preferences file privately, and a
                                // missing theme value counts as "1", which is not dark.
                                val theme = context.getSharedPreferences(PreferenceNames.defaultName(context), 0)
                                    .getString("app_theme", "1")
                                (theme ?: "1") == "2"
                            }
                            // The reference starts empty and is filled only after create(), so the
                            // renderer can later reach the dialog that hosts it.
                            val dialogRef = Ref.ObjectRef<AlertDialog?>()
                            val renderer = ContentRenderer(isDark, title, message, actions, destroyActions, dialogRef)
                            val content = ComposableLambda(renderer, true, 851856162)
                            val builder = DialogBuilder(context, 0)
                            val params = builder.params as DialogParams
                            val composeHost = ComposeHost(context)
                            // The Compose host renders the dialog content and gets onClick; it
                            // then becomes the dialog's view.
                            composeHost.setContent(ComposableLambda(DialogContent(11, content, onClick), true, 2061103229))
                            params.view = composeHost
                            params.cancelable = true
                            val dialog = builder.create()
                            dialogRef.element = dialog
                            dialog.show()
                        }
                    }
                }
                return true
            }
            2 -> {
                // The agent holder's own handler decides the return value.
                return AgentTextItemViewHolder.a(data as AgentTextItemViewHolder, view)
            }
            3 -> {

                val holder: MessageViewHolder = data as MessageViewHolder
                // Only outgoing messages are handled; any other direction returns false.
                if (holder.item?.message?.direction == RDirectionEnum.OUTPUT) {
                    val current = holder.item
                    if (current != null) {
                        // The dialog needs a HostFragmentActivity with stopDisposables and an
                        // attachment. If any of them is missing, nothing opens, yet the press on
                        // an outgoing message is still consumed.
                        val activity = ContextUtils.findActivity(view.context) as? HostFragmentActivity
                        val builder = activity?.stopDisposables
                        if (builder != null) {
                            val attachment: RAttachment? = current.message.attachment
                            if (attachment != null) {

                                UiHelper.createConfirmDialog(
                                    view.context,
                                    null, "Удалить?", ActionDispatcher(view, builder, attachment, holder, current, 1)
                                ).show()
                            }
                        }
                    }
                    return true
                }
                return false
            }
            else -> return ClientTextItemViewHolder.a(data as ClientTextItemViewHolder, view)
        }
    }

}

/*
 * Routes a click to one of many unrelated behaviours, chosen by a fixed integer given at
 * construction, and each case casts the shared target to the type it expects. The cases cover
 * text-field helpers (clear, password toggle, dropdown), sending a request, choosing files,
 * navigation and dialogs. Cases that make a network call get the repository through
 * AppComponentAccess, subscribe a callback object to the returned source and add the subscription
 * to a disposable container owned by the target, so the subscription lives as long as that owner.
 * Navigation either posts a ScreenState through the default EventBus or opens a deep link.
 */
package app.ui.click

import app.belbevo.BelbeVoViewHolder
import android.app.Activity
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.e1_2
import androidx.lifecycle.f1_2
import app.formfield.FileItemViewHolder
import org.greenrobot.eventbus.EventBus as MessageBus
import app.ui2.DispatchLambda as HolderLambda
import app.ui2.UiCallbacks
import app.ui6.CertificateFragment
import certificates.DialogCallbacks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer
import app.items.ValueHolder
import app.card.loadService
import app.requests.model.RequestFooterView
import app.requests.model.MessageViewHolder
import android.widget.EditText
import app.network.MimeTypes.mimeTypeFromNameOrExtension
import app.ui6.ForwardingHandler
import app.checkout.form.ChooserFile
import app.checkout.form.FileChooserActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.telrotec.mobile.R
import com.telrotec.mobile.ui.MessageActivity
import com.fensanix.sdk.ui.imageviewer.ImageViewerActivity
import app.ui.components.SwitchLambda
import crypto.CryptoLambda
import app.cards.ActionType
import app.cards.CardManager
import app.dialog2.UiHelper
import app.form6.ActionFileHolder
import app.util2.AppComponentAccess
import app.util2.openAttachment
import app.util2.NavigationHelpers
import io.ktor.network.tls.b_2
import kotlin.system.exitProcess
import layouts.ContactsHolder
import app.network.MimeTypes
import app.button.MessageHelper
import app.button.MessageRAction
import app.button.ScreenState
import app.requests.model.CallbackAdapter
import app.requests.model.ListFunctionPair
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.android.app.ui.PayAccept
import ru.sellenex.android.yapay.ui.Ux
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.kmp.rpc.urequest.RActionType
import app.card.ServiceCallback
import app.result.OptionalValue
import views.ActionViews

/**
 * Click listener shared by many views; [caseIndex] selects the behaviour applied to [target].
 */
class ClickDispatcher(
    val target: Any,
    val caseIndex: Int
) : View.OnClickListener {

    /**
     * The target must have the type that the chosen case casts it to. A mismatched pair of target
     * and caseIndex is not detected at construction; it throws ClassCastException on the first
     * click.
     */
    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> {
                // Clears the attached edit text, then refreshes the end icon so its drawable state
                // matches the now-empty field. Nothing happens if the layout has no edit text.
                val widget = target as TextInputLayout
                val input = widget.editText
                if (input != null) {
                    input.text?.clear()
                    widget.refreshEndIconDrawableState()
                }
            }

            1 -> {
                val panel = target as AutoCompleteTextView
                panel.toggle()
            }

            2 -> {
                val holder = target as TextInputLayout
                // Switches between masked and plain text. The cursor position is read before the
                // switch and applied again after it, so the caret stays where the user left it.
                val editText = holder.editText ?: return
                val selectionEnd = editText.selectionEnd
                if (editText.transformationMethod is PasswordTransformationMethod) {
                    editText.transformationMethod = null
                } else {
                    editText.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                // selectionEnd is negative when the field has no selection, and in that case
                // setSelection is skipped rather than given an invalid index.
                if (selectionEnd >= 0) {
                    editText.setSelection(selectionEnd)
                }
                holder.refreshEndIconDrawableState()
            }

            3 -> {
                throw NullPointerException()
            }

            4 -> {
                ImageViewerActivity.f(target as ImageViewerActivity, v)
            }

            5 -> {
                val context = target as RequestFooterView
                // The same button does two things. An empty message box makes it open a file
                // chooser, and any typed text makes it send that text as a request.
                val request = context.item ?: return
                val param1 = request.userRequest
                val param3 = context.binding
                val text = (param3.messageInput as TextInputEditText).text?.toString()
                if (text.isNullOrEmpty()) {
                    // Allowed types come from the request's possible attachments mapped to MIME
                    // types, and names that do not map are dropped. For example, if two names are
                    // given and only one maps, the chooser gets that single type; if neither maps,
                    // it gets the default document and image list.
                    val attachments = param1.possibleAttachments.orEmpty()
                    val mimes = attachments.mapNotNull { it.mimeTypeFromNameOrExtension() }
                    val types = if (mimes.isNotEmpty()) mimes else MimeTypes.documentAndImageExtensions
                    // The holder's context must be a FileChooserActivity, or this cast fails.
                    val param2 = context.context as FileChooserActivity
                    param2.launchChooser(
                        ChooserFile(param1.id, true, types)
                    )
                } else {
                    (param3.messageLayout as TextInputLayout).isEnabled = false
                    (param3.sendShimmer as ShimmerFrameLayout).startShimmer()
                    // The message layout was disabled and the shimmer started just above, before
                    // the request is built, so progress shows while this request runs.
                    val rootContext = (param3.root as ShimmerFrameLayout).context
                    val source = AppComponentAccess.repository(rootContext)
                        .repository
                        .requestWithUser(null, e1_2(context, param1, text, 9))
                    val callback = UiCallbacks(context, 2)
                    val observer = source.subscribe(BiConsumer { result, error -> callback.invoke(result, error) })
                    // Adding the subscription to the holder's disposables lets it be disposed
                    // together with the holder's other work.
                    context.disposables.add(observer)
                }
            }

            6 -> {
                val holder = target as MessageViewHolder
                // The click does nothing if no item is bound or the message has no attachment.
                val binding = holder.item ?: return
                val attachment = binding.message.attachment
                if (attachment != null) {
                    // openAttachment needs an Activity, so a context that is not an Activity skips
                    // opening without any message.
                    val activity = v.context as? Activity
                    if (activity != null) {
                        attachment.openAttachment(activity)
                    }
                }
            }

            7 -> {
                val holder = target as BelbeVoViewHolder
                // Branches on the bound action's type, and a holder with no action ignores the
                // click.
                val action = holder.action ?: return
                val binding = holder.binding
                val actionType = action.action
                when (actionType.type) {
                    RActionType.USER_REQUEST -> {
                        // Navigation is posted as a ScreenState through the default EventBus, and
                        // the action travels wrapped in MessageRAction.
                        MessageHelper.navigate(
                            MessageBus.getDefault(),
                            ScreenState.USER_REQUESTS,
                            MessageRAction(action)
                        )
                    }

                    RActionType.FORM -> {
                        val context = (binding.root as RelativeLayout).context
                        // If this context has no disposable container, the click is dropped before
                        // any UI change. Because of this order, the card is never left disabled
                        // with no request behind it.
                        val composite = AppComponentAccess.disposables(context) ?: return
                        (binding.belbeVoCard as CardView).isEnabled = false
                        (binding.belbeVoShimmer as ShimmerFrameLayout).startShimmer()
                        val rootContext = (binding.root as RelativeLayout).context
                        // Results are moved to the main thread before SwitchLambda receives them,
                        // along with the binding, context and action.
                        val source = AppComponentAccess.repository(rootContext)
                            .repository
                            .requestWithUser(null, f1_2(17, binding, action))
                            .observeOn(AndroidSchedulers.mainThread())
                        val callback = SwitchLambda(binding, context, action, 5)
                        val observer = source.subscribe(BiConsumer { result, error -> callback.invoke(result, error) })
                        composite.add(observer)
                    }

                    RActionType.SERVICE -> {
                        val context = (binding.root as RelativeLayout).context
                        val services = action.services
                        // With no services there is nothing to do, and exactly one service is
                        // loaded directly. With more than one, a cancellable list dialog titled
                        // for choosing a provider opens, and ServiceCallback handles the pick.
                        val first = services.firstOrNull() ?: return
                        if (services.size > 1) {
                            // The two HolderLambda instances are paired with the services, each
                            // wrapped in a ValueHolder, through ListFunctionPair to drive the
                            // dialog's list.
                            val initHolder = HolderLambda(0.toByte(), 19)
                            val bind = HolderLambda(0.toByte(), 20)
                            val wrapped = services.map { ValueHolder(it) }.toMutableList()
                            UiHelper.createListDialog(
                                context,
                                true,
                                "Выбор поставщика",
                                ListFunctionPair(wrapped, initHolder, bind),
                                "Отмена",
                                ServiceCallback(binding, 0)
                            ).show()
                        } else {
                            loadService(binding, first)
                        }
                    }

                    RActionType.APP -> {
                        // An APP action with no destination is ignored; otherwise the destination
                        // is opened as a deep link.
                        val destination = actionType.destination ?: return
                        val context = (binding.root as RelativeLayout).context
                        NavigationHelpers.openDeepLink(context, destination)
                    }

                    RActionType.VOTES -> {
                        MessageHelper.navigate(MessageBus.getDefault(), ScreenState.VOTES, null)
                    }
                }
            }

            8 -> {
                // If there is no session or no current PAN, the whole task is removed and moved to
                // the back, and the process exits with status -1. If both are present, only this
                // activity finishes.
                val close = target as MessageActivity
                if (!AppComponentAccess.repository(close).hasSession() || AppComponentAccess.repository(close).currentPan == null) {
                    close.finishAndRemoveTask()
                    close.moveTaskToBack(true)
                    exitProcess(-1)
                } else {
                    close.finish()
                }
            }

            9 -> {
                // Expands in one direction only: it shows the details text and switches the icon
                // to the up arrow.
                val root = target as View
                val details = root.findViewById<TextView>(R.id.details)
                details.visibility = View.VISIBLE
                val toggle = root.findViewById<ImageView>(R.id.message_icon)
                toggle.setImageResource(R.drawable.ic_baseline_keyboard_arrow_up_24)
            }

            10 -> {
                val holder = target as ActionFileHolder
                val actionRow = holder.binding as app.form6.FileFieldBinding
                // A disabled row, a missing field or a field without an id makes the click do
                // nothing. A field that is already filled shows a toast with its name instead of
                // opening the chooser.
                if ((actionRow.root as ConstraintLayout).isEnabled) {
                    val field = holder.field as GxFormField?
                    if (field != null) {
                        val field2 = field
                        val fieldId = field2.id
                        if (fieldId != null) {
                            if (holder.isFilled()) {
                                val context = (actionRow.root as ConstraintLayout).context
                                UiHelper.showToast(context, "Поле " + field2.name + " уже заполнено")
                            } else {
                                val chooser = v.context as FileChooserActivity
                                // Types are chosen the same way as in the footer case. Nulls and
                                // values that do not map are dropped, and an empty result falls
                                // back to the default document and image list.
                                val possibleValues = field2.possibleValues.orEmpty()
                                val mimes = possibleValues.mapNotNull {
                                    if (it != null) it.mimeTypeFromNameOrExtension() else null
                                }
                                val types = if (mimes.isNotEmpty()) mimes else MimeTypes.documentAndImageExtensions
                                GxFormExtension.getEditLines(field)
                                chooser.launchChooser(ChooserFile(fieldId, false, types))
                            }
                        }
                    }
                }
            }

            11 -> {
                // Only an enabled field reacts. It hides the keyboard, then the clicked view shows
                // its list, so that view must itself be an AutoCompleteTextView.
                val auto = target as AppCompatAutoCompleteTextView
                if (auto.isEnabled) {
                    UiHelper.hideKeyboard(v)
                    (v as AutoCompleteTextView).showDropDown()
                }
            }

            12 -> {
                val adapter = target as FileItemViewHolder
                // Shows a confirm dialog about deleting the selected attachment, and hands it b_2,
                // built from the holder and the item. No dialog appears when nothing is selected.
                val selected = adapter.selectedItem ?: return
                val selectedItem = selected
                val context = v.context
                UiHelper.createConfirmDialog(
                    context,
                    null,
                    "Удалить вложение?",
                    b_2(21, adapter, selectedItem)
                ).show()
            }

            13 -> {
                val accept = target as PayAccept
                // CLEAR_TASK together with NEW_TASK empties the current task, so
                // HostFragmentActivity starts as its new root. finish then closes this screen as
                // well.
                val intent = Intent(accept, HostFragmentActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val operationNumber = accept.operationNumber
                // The host receives exactly one extra: paidUNP with the operation number, or
                // paidUnknownUNP set to 1 when there is no number.
                if (operationNumber != null) {
                    intent.putExtra("paidUNP", operationNumber)
                } else {
                    intent.putExtra("paidUnknownUNP", 1)
                }
                accept.startActivity(intent)
                accept.finish()
            }

            14 -> {
                val fragment = target as CertificateFragment
                // The button is disabled first to block repeated taps. It is enabled again here
                // only on the early return, when the session or its exCrypt is missing.
                val button = fragment.actionButton
                if (button != null) {
                    button.isEnabled = false
                }
                val repository = AppComponentAccess.repository(v.context)
                val exCrypt = repository.session?.exCrypt ?: run {
                    button?.isEnabled = true
                    return
                }
                val source = repository.repository
                    .requestWithApi(ActionType.SIGNED_CERTIFICATE_REQUEST, CryptoLambda(exCrypt, 23))
                val callback = UiCallbacks(fragment, 22)
                val observer = source.subscribe(BiConsumer { result, error -> callback.invoke(result, error) })
                // The subscription joins the fragment's pause-scoped disposables, which ties its
                // lifetime to that container.
                fragment.takePauseDisposables().add(observer)
            }

            15 -> {
                val param2 = target as CardManager
                // A missing session or missing detailCards counts as 6. If a card value is present
                // and routes are non-empty, a count of 6 or more goes to INVOICE_ADD, and fewer
                // shows the current-or-new address dialog. Otherwise, fewer than 6 opens the
                // address deep link and 6 or more does nothing. For example, 2 detail cards with
                // no card value opens the deep link.
                val cardSubject = param2.cardSubject.value as OptionalValue<*>?
                if (cardSubject != null && cardSubject.value != null) {
                    val routes = param2.routesSubject.value as List<*>?
                    if (routes != null && !routes.isEmpty()) {
                        val session = param2.session
                        val cardsCount = if (session != null) {
                            val details = session.detailCards
                            if (details != null) details.size else 6
                        } else {
                            6
                        }
                        if (cardsCount >= 6) {
                            MessageHelper.navigate(MessageBus.getDefault(), ScreenState.INVOICE_ADD, null)
                            return
                        }
                        val context = v.context
                        // DialogCallbacks, built around the clicked view, handles the dialog's two
                        // buttons.
                        UiHelper.createOkCancelDialog(
                            context,
                            null,
                            "текущий адрес",
                            "добавить адрес",
                            "Привязать услуги и счета к текущему пользователю основываясь на уже привязанном адресе или получить доступ к новому адресу?",
                            DialogCallbacks(0, v)
                        ).show()
                        return
                    }
                }
                val session = param2.session
                val cardsCount = if (session != null) {
                    val details = session.detailCards
                    if (details != null) details.size else 6
                } else {
                    6
                }
                if (cardsCount < 6) {
                    NavigationHelpers.openDeepLink(
                        v.context,
                        "mobileapp://service.example/app/address"
                    )
                }
            }

            else -> {
                // This is the default case, used by any caseIndex not listed above. It toggles the
                // contacts panel, with the arrow pointing down when the panel is hidden and up
                // when it is shown.
                val holder = target as ActionViews
                val body = holder.contacts as ContactsHolder
                val toggle = holder.imageState as ImageView
                val drop = body.root as ConstraintLayout
                if (drop.visibility == View.VISIBLE) {
                    Ux.gone(drop)
                    toggle.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24)
                } else {
                    Ux.show(drop)
                    toggle.setImageResource(R.drawable.ic_baseline_keyboard_arrow_up_24)
                }
            }
        }
    }
}

/*
 * Packs several unrelated callbacks into one (Any?) -> Any? object. index picks the branch, first
 * and second carry the values captured at construction, and arg is the value the caller passes in.
 * Each branch casts these three to the types it expects, so a mismatched argument throws
 * ClassCastException. The branches fetch a user request's messages, bind a request view, load the
 * web page for a MessageWebOpenMode, delegate to form and history builders, fill form groups with
 * labels, pass a form result on, and react to service events. Branches that produce no value
 * return Unit.
 */
package app.ui6

import android.content.Context
import android.os.Build
import app.CommonApi as MobileApi
import app.button.MessageRAction as MessageAction
import app.button.MessageCurrentUserRequest
import app.button.MessageCartChange as MessageListUpdate
import app.button.MessageWebOpenMode
import org.greenrobot.eventbus.EventBus
import app.form.FormFragment2 as FormOpener
import app.forms.FormActionCallback
import app.forms.FormLabelCallback
import app.forms.PaymentFormBuilder
import app.forms.PaymentLabelCallback
import app.forms.SummFormBuilder
import app.forms.model.AccountInfo
import app.forms.model.PaymentInfo
import app.form.FormFragment2 as FormHost
import app.labels.StaticLabelCallback
import money.Money
import app.cards.CardManager as SessionData
import app.session.ChequeService as ServicesStore
import app.cart2.ServiceKind as SyncEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.sellenex.android.yapay.ui.Ux
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import text.Strings
import views.ActionViews
import com.telrotec.mobile.MobileApplication
import com.fensanix.sdk.model.repository.StateRepository
import com.fensanix.sdk.model.repository.history.HistoryRepositoryImpl
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.FormLambdaDispatcher as StringCallback

/**
 * Callback whose behaviour is selected by [index]; [first] and [second] are the captured values.
 */
class ActionLambda(
    val index: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {

    /**
     * Indices 0 to 8 each have their own branch; every other index, negative ones included, falls
     * to the else branch.
     */
    override fun invoke(arg: Any?): Any? {
        when (index) {
            0 -> {
                val session = first as SessionData
                val message = second as MessageCurrentUserRequest
                val api = arg as MobileApi
                val userRequests = api.userRequest
                val token = session.currentPan
                // A null currentPan is sent as an empty string, and the call's result is returned
                // to the caller unchanged.
                return userRequests.getMessages(token ?: "", message.userRequestItem.userRequest.id)
            }
            1 -> {
                val handler = first as UserRequestsFragment
                val views = second as ActionViews
                val msg = arg as MessageAction
                handler.bindRequest(views, msg)
                return Unit
            }
            2 -> {
                val fragment = first as AuthFragment
                val binding = second as AuthFragmentBinding
                val event = arg as MessageWebOpenMode
                val request = event.mode
                // The title is overwritten on every MessageWebOpenMode, whatever was set before.
                fragment.title = "Город"
                val application = binding.root.context.applicationContext as MobileApplication
                val sdk = "&sdk=" + Build.VERSION.SDK_INT
                val mode = if (application.isDarkTheme()) {
                    "mode=dark"
                } else {
                    "mode=light"
                }
                val url = request.endpoint
                // The query parameters follow '?' or '&' depending on whether the endpoint already
                // has a query. On API 34 in light theme, an endpoint without '?' gets
                // '?mode=light&sdk=34' and one with '?' gets '&mode=light&sdk=34'.
                val fullUrl = if (url.contains("?")) url + "&" + mode + sdk else url + "?" + mode + sdk
                // The progress indicator is shown only while loaded is false. loaded is set first,
                // so a later event does not show it again. The show is posted to the main thread
                // through the fragment's current binding and is skipped when that binding is null.
                if (!fragment.loaded) {
                    fragment.loaded = true
                    val current = fragment.binding
                    if (current != null) {
                        AndroidSchedulers.mainThread().scheduleDirect { Ux.show(current.authProgress) }
                    }
                }
                // loadUrl runs in a coroutine on the main dispatcher, so it reaches the WebView on
                // the main thread even when this callback is invoked from another thread.
                CoroutineScope(Dispatchers.Main).launch {
                    binding.authWebContent.loadUrl(fullUrl)
                }
                return Unit
            }
            3 -> return HistoryRepositoryImpl.d(first as String, second as HistoryRepositoryImpl, arg as StateRepository.Action)
            4 -> return SummFormBuilder.onSummAction(first as SummFormBuilder, second as Money, arg as GxFormFieldActionScope.Action)
            5 -> {
                val info = first as AccountInfo
                val documentUrl = second as String?
                val scope = arg as GxFormContainerScope.GroupScope
                scope.label(info.caption, init = FormLabelCallback(info, 1))
                scope.label("Информация о Л/С", init = StaticLabelCallback(29))
                // Without a document URL the group holds only the caption and the static label;
                // with one, a label bound to the URL and a subscribe action follow.
                if (documentUrl != null) {
                    scope.label(
                        "Загрузить Единый Платежный Документ (ЕПД)",
                        init = { StringCallback(documentUrl, 11)(this) }
                    )
                    scope.action("Подписаться на ЕПД", init = FormActionCallback(0))
                }
                return Unit
            }
            6 -> {
                val payment = first as PaymentInfo
                val text = second as String?
                val scope = arg as GxFormContainerScope.GroupScope
                scope.label(Strings.concat("№ ", payment.number), init = PaymentLabelCallback(payment, 0))
                // A null text reaches the label callback as an empty string.
                scope.label("Информация о платеже", init = { StringCallback(text.orEmpty(), 13)(this) })
                return Unit
            }
            7 -> return PaymentFormBuilder.buildPaymentGroup(first as PaymentInfo, second as PaymentFormBuilder, arg as GxFormContainerScope.GroupScope)
            8 -> {
                val opener: FormOpener = first as FormHost
                val context = second as Context
                val form = arg as GxForm
                opener.handleFormResult(context, form)
                return Unit
            }
            else -> {
                val callback = first as ActionLambda
                val store = second as ServicesStore
                val event = arg as SyncEvent
                // Ordinal 0 invokes the captured callback with a fresh GxForm. Ordinal 1 posts an
                // empty MessageListUpdate and also invokes the callback when the store has no
                // invoices. Ordinal 2 only posts. Any other ordinal throws
                // NoWhenBranchMatchedException.
                when (event.ordinal) {
                    0 -> callback.invoke(GxForm())
                    1 -> {
                        EventBus.getDefault().post(MessageListUpdate(emptyList<Any>()))
                        if (store.chequeSource.invoices.value.isEmpty()) {
                            callback.invoke(GxForm())
                        }
                    }
                    2 -> EventBus.getDefault().post(MessageListUpdate(emptyList<Any>()))
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
        }
    }
}

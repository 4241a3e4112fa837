/*
 * Bundles twenty-two unrelated callbacks behind one Function1. An integer kind picks the behavior,
 * and up to four captured values are read, with types that depend on that kind. Each branch casts
 * the captured values and the single call argument to the types it expects, so a kind paired with
 * wrongly typed captures fails with a ClassCastException when invoked, not when built. Branches
 * cover login and version checks over RPC, form blocks for invoices, meters and payments, Compose
 * focus and navigation handlers, a DataStore token edit, file open or share, and a CameraX preview
 * factory. Kind 7 nests kind 8 instances for its invoice groups, and only kind 16 uses the private
 * payment history builder.
 */
package bt

import app.barcode.ResumableTask
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.LinearLayout
import androidx.camera.view.PreviewView
import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.send.SendMessageRepositoryImpl
import com.fensanix.sdk.model.repository.send.SendMessageState
import com.fensanix.sdk.network.resource.UploadResource
import com.fensanix.sdk.network.response.ApiResponse
import cart.GAgent
import io.ktor.network.tls.TLSConfigBuilder
import bt.TlsSetup as TLSKt
import app.form2.FormMessaging
import java.io.File
import java.util.Locale
import javax.net.ssl.X509TrustManager
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.measureTime
import kotlin.time.measureTimedValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.Credentials
import okhttp3.Request
import ru.sellenex.api.form.GxBackground
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormFieldType
import ru.sellenex.api.form.GxFormParam
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.GxFormParamKeyMenu
import ru.sellenex.api.form.GxFormParamKeyMenuItem
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.GxState
import ru.sellenex.api.form.dsl.GxDslExtensions
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormScope
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync
import ru.sellenex.kmp.rpc.rpcmobile.PayHistoryItem
import ru.sellenex.kmp.rpc.rpcmobile.Poll
import androidx.compose.runtime.MutableState as ObservableValue
import androidx.compose.runtime.State as ValueSource
import app.toast.ToastQueue
import app.ui6.UserRequestsFragment
import app.util2.statusLabel
import app.serialization2.format

/**
 * Holds the kind and four opaque captured values; they are read-only, so one instance always runs
 * the same branch with the same captures, and any kind outside 0 to 20 falls through to the event
 * block builder in the final branch.
 */
class FormLambda(
    val kind: Int,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
) : Function1<Any?, Any?> {
    /**
     * The return type depends on the branch: most builders return Unit, kind 0 returns an Int,
     * kind 3 an account, kind 9 the request builder, kind 10 null, kind 19 a Result, kind 20 a
     * view, and kinds 1, 2 and 5 whatever their delegate returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Vote submission: the call result is treated as an error code where 0 means
                // success, so this branch either returns 0 or throws. Example: a result of 7
                // throws an exception whose message is the support text with "7" appended.
                val c = arg1 as app.AccountCrypto
                val poll = arg2 as Poll
                val params = arg3 as app.ui2.VoteChoice
                val dialog = arg4 as androidx.appcompat.app.AlertDialog
                val rpc = p1 as IRpcMobileSync
                val error = c.W(rpc, poll, params.choice, androidx.room.w_2(dialog, 5), 0)
                if (error != 0) {
                    val message = app.util.concatTwo(
                        "Произошла ошибка сохранения голоса, обратитесь в техническую поддержку ",
                        error.toString(),
                    )
                    throw Exception(message)
                }
                error
            }
            // Forwards the captured string, message, repository and callback together with the new
            // send state to the repository's own handler.
            1 -> SendMessageRepositoryImpl.n(
                arg1 as String,
                arg2 as SocketMessage,
                arg3 as SendMessageRepositoryImpl,
                arg4 as Function1<SendMessageState, Unit>,
                p1 as SendMessageState,
            )
            // Same forwarding pattern for uploads: the captured resource, optional LiveData and
            // two strings are passed with the API response, which may be null.
            2 -> UploadResource.a(
                arg1 as UploadResource,
                arg2 as LiveData<*>?,
                arg3 as String,
                arg4 as String,
                p1 as ApiResponse<*>?,
            )
            // Login path on a synchronous RPC client; runBlocking holds this thread until login
            // returns, so the version check, account setup and login form all run after it.
            3 -> {
                val token = arg1 as String?
                val login = arg2 as String?
                val session = arg3 as app.SessionManager
                val cardManager = arg4 as app.cards.CardManager
                val rpc = p1 as IRpcMobileSync

                // A full login happens only when both token and login are present; otherwise login
                // is still attempted with an empty token and, when login is null, an empty login
                // name.
                if (token != null && login != null) {
                    // A failed device logout is swallowed so it never stops the new login.
                    try {
                        cardManager.presenter.searchClient.deviceLogout()
                    } catch (e: Exception) {
                    }

                    // The login is written to the app's private shared preferences before logging
                    // in; apply updates the in-memory values at once and persists them in the
                    // background.
                    val sharedPreferences = session.application.applicationContext
                        .getSharedPreferences("com.telrotec.mobile", Context.MODE_PRIVATE)
                    val edit = sdk.repository.actions.RepositoryActionFunction(login, 22)
                    val editor = sharedPreferences.edit()
                    // The action object only edits the editor; nothing is stored until apply on
                    // the next line.
                    edit.invoke(editor)
                    editor.apply()
                    // The /auth/ login; the session cookie lands in the jar the JSON-RPC client uses.
                    kotlinx.coroutines.runBlocking {
                        cardManager.presenter.syncManager.login(login, token)
                    }
                } else {
                    kotlinx.coroutines.runBlocking {
                        cardManager.presenter.syncManager.login(login ?: "", "")
                    }
                }

                // May be null; a null version leaves isDevelop false.
                val externalVersion = rpc.getExternalVersion()

                Log.i(app.util2.ObjectNames.describeClass(session), "external: $externalVersion")

                // Example: "1.2-develop" uppercases to "1.2-DEVELOP" and sets isDevelop true;
                // Locale.ROOT keeps the uppercase mapping independent of the device language.
                session.isDevelop = externalVersion?.uppercase(Locale.ROOT)?.contains("DEVELOP") ?: false

                // Any nonzero answer aborts the login with an update-required message, before the
                // background task or account setup start.
                val check = rpc.checkVersion("0.7.24")
                if (check != 0) {
                    throw Exception("Пожалуйста обновите приложение")
                }

                // Starts a task on the IO dispatcher in a new scope of its own; a failure to
                // launch it is swallowed so login continues.
                try {
                    val app = session.application
                    CoroutineScope(Dispatchers.IO).launch(
                        block = ResumableTask(app, null, 10) as suspend CoroutineScope.() -> Unit
                    )
                } catch (e: Throwable) {
                }

                // The account built from the RPC client is this branch's result; the steps after
                // it cannot change it.
                val account = session.setupAccount(rpc)

                // Fetching the login form runs on this thread and only showing it is launched in
                // the session scope; any failure here is logged instead of failing the login.
                try {
                    val formOnLogin = rpc.getFormOnLogin()
                    (session.scope.value as CoroutineScope).launch(
                        block = androidx.room.s0_2(session, formOnLogin, null, 14) as suspend CoroutineScope.() -> Unit
                    )
                } catch (e: Throwable) {
                    Log.e(app.util2.ObjectNames.describeClass(session), e.message, e)
                }

                account
            }
            // Opens a route only when p1 is true; when it is false nothing happens and Unit is
            // returned.
            4 -> {
                val hht = arg1 as app.cards.CardManager
                val openRoutePublisher = arg2 as io.reactivex.disposables.CompositeDisposable
                val openRoute = arg3 as String
                val route = arg4 as ArrayList<String>
                if (p1 as Boolean) {
                    val it = hht.repository.requestWithApi(null, app.card.RpcActionFunction(openRoute, route, 0))
                    val f2 = androidx.lifecycle.f1_2(20, hht, route)
                    val w2 = app.card.WrappedCallback(f2, 0)
                    // Success goes to the wrapped callback; since no error consumer is given,
                    // errors go to RxJava's default missing-error handler.
                    val s2 = io.reactivex.internal.observers.ConsumerSingleObserver<Any?>({ w2.accept(it) }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING)
                    it.subscribe(s2)
                    // Adding the observer to the composite lets disposing that composite cancel
                    // the pending request.
                    app.formui.DisposableUtils.addTo(s2, openRoutePublisher)
                }
                Unit
            }
            // TLS setup: the captured trust manager, optional string, nested list and second
            // optional string are handed to the setup function together with the Ktor TLS builder.
            5 -> TLSKt.a(
                arg1 as X509TrustManager,
                arg2 as String?,
                arg3 as List<MutableList<String>>,
                arg4 as String?,
                p1 as TLSConfigBuilder,
            )
            // Focus handler for a text field that swaps its visible text with a stashed copy.
            6 -> {
                val showCounter = arg1 as ObservableValue<Any?>
                val counterValue = arg2 as ObservableValue<Any?>
                val forceShowCounter = arg3 as ObservableValue<Any?>
                val lastSelectIndex = arg4 as ObservableValue<Any?>
                val focusInfo = p1 as androidx.compose.ui.focus.FocusState

                // On focus the current text moves into the stash and the field is cleared with the
                // cursor at 0. Example: the field shows "42" and gains focus, so the stash becomes
                // "42" and the field becomes "".
                if (focusInfo.hasFocus) {
                    counterValue.value = showCounter.value as androidx.compose.ui.text.input.TextFieldValue
                    showCounter.value = androidx.compose.ui.text.input.TextFieldValue("", androidx.compose.ui.text.TextRange(0, 0))
                    forceShowCounter.value = false
                    lastSelectIndex.value = true
                } else {
                    // On blur the stashed text comes back unless forceShowCounter became true
                    // while focused; either way the stash is cleared. Example: the stash holds
                    // "42" and the flag is false, so the field shows "42" again.
                    if (!(forceShowCounter.value as Boolean)) {
                        showCounter.value = counterValue.value as androidx.compose.ui.text.input.TextFieldValue
                    }
                    counterValue.value = androidx.compose.ui.text.input.TextFieldValue("")
                    lastSelectIndex.value = false
                }

                Unit
            }
            // Builds the home invoice form: menu, title, recalculation on the CHANGE_INVOICES
            // event, a leading block, then sections per address and a payment footer.
            7 -> {
                val router = arg1 as List<app.serializers.GxCardAddress>
                val arWar = arg2 as String
                val header = arg3 as addresses.InvoiceMatcher
                val n = arg4 as money.Money
                val scrope = p1 as GxFormScope.FullScope

                scrope.menuMore = GxFormParamKeyMenu(
                    "добавить",
                    2,
                    listOf(GxFormParamKeyMenuItem("добавить", "DocsAddOn", null, "invoice.route"))
                )

                scrope.title = "Сервис \"Пример\""
                scrope.onCalcEventIds = listOf("CHANGE_INVOICES")
                scrope.group(scrope.createId(), addresses.HomeFormBlock(0))
                // Addresses with no lines or an empty name get no header or total group, yet the
                // loop below still renders their lines.
                for (i in router) {
                    val t = i.lines
                    if (t.isNotEmpty() && i.name.isNotEmpty()) {
                        // each line counts with the 300000 cap, negative amounts count as zero
                        var e = 0
                        // Only invoice lines are summed, and discounts add nothing. Example:
                        // invoice amounts 500, -200 and 300 give 500 + 0 + 300 = 800.
                        for (line in t.filterIsInstance<app.invoices.GxCardInvoice>()) {
                            var amount = line.sumForPeriod(300000).amount
                            if (amount <= 0) {
                                amount = 0
                            }
                            e += amount
                        }
                        val total = money.Money(e)

                        // SIMPLE addresses get a group keyed "group+" plus the address id that
                        // receives the total; every other type gets a header built from the
                        // address alone, so the total is not passed to it.
                        when (i.type) {
                            app.serializers.AddressType.SIMPLE -> {
                                scrope.group("group+" + i.id, io.ktor.network.tls.b_2(12, i, total))
                            }
                            else -> {
                                scrope.header(init = addresses.FormSectionBuilder(i, 4))
                            }
                        }
                    }
                    // Each line becomes one form element or none; a line that is neither a
                    // discount nor an invoice throws NoWhenBranchMatchedException and aborts the
                    // whole form.
                    for (ooo in t) {
                        when (ooo) {
                            is app.invoices.GxCardDiscount -> {
                                val background = GxBackground.NONE
                                val visible = ooo.actions.filter { it.isVisible }
                                // Discounts without a visible action are skipped; the style comes
                                // from the first visible action, and the line id is random, so it
                                // differs on each rebuild.
                                if (visible.isEmpty()) {
                                    continue
                                }
                                val style = visible.first().source
                                scrope.line(app.util2.randomId()) { androidx.lifecycle.e1_2(background, visible, style, 18)(this) }
                            }
                            is app.invoices.GxCardInvoice -> {
                                // The selector string picks the invoice layout; any value other
                                // than the three listed adds nothing for invoice lines.
                                when (arWar) {
                                    "HOME_SELECTOR_ACTION_SG1" -> {
                                        ooo.cardInvoice?.actionsByDemand
                                        // Called with null here, whereas the address total above
                                        // passes 300000.
                                        val amount = ooo.sumForPeriod(null)
                                        val amountText = app.util2.MoneyFormatter.format(amount, true, "₽")
                                        val period = app.invoices.InvoiceUtils.getServiceName(ooo.period)
                                        // SG1 and SG3 build the same group and differ only in the
                                        // final flag, 0 versus 1; all three layouts share the id
                                        // "group;" plus the invoice id.
                                        scrope.group(
                                            "group;" + ooo.invoiceId,
                                            addresses.InvoiceGroupBuilder(header, ooo, period, amountText, amount, 0)
                                        )
                                    }
                                    "HOME_SELECTOR_ACTION_SG2" -> {
                                        val background = GxBackground.NONE
                                        val amount = ooo.sumForPeriod(null)
                                        // SG2 nests a kind 8 instance of this class as the group
                                        // builder, with no background.
                                        scrope.group("group;" + ooo.invoiceId, FormLambda(8, background, header, ooo, amount) as (GxFormContainerScope.GroupScope) -> Unit)
                                    }
                                    "HOME_SELECTOR_ACTION_SG3" -> {
                                        ooo.cardInvoice?.actionsByDemand
                                        val amount = ooo.sumForPeriod(null)
                                        val amountText = app.util2.MoneyFormatter.format(amount, true, "₽")
                                        val period = app.invoices.InvoiceUtils.getServiceName(ooo.period)
                                        scrope.group(
                                            "group;" + ooo.invoiceId,
                                            addresses.InvoiceGroupBuilder(header, ooo, period, amountText, amount, 1)
                                        )
                                    }
                                }
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }
                // The footer shows the captured amount n, not the per-address totals computed
                // above.
                scrope.footer(addresses.PaymentLineBuilder(n, 2))
                Unit
            }
            // Group body for one invoice, used by the SG2 layout of kind 7: label, type label,
            // optional period picker, amount line and filtered actions, in that order.
            8 -> {
                val background = arg1 as GxBackground
                val invoiceDetail = arg2 as addresses.InvoiceMatcher
                val invoiceBuilder = arg3 as app.invoices.GxCardInvoice
                val n = arg4 as money.Money

                val scrope = p1 as GxFormContainerScope.GroupScope

                val att = background

                scrope.background = att

                scrope.label(
                    init = addresses.InvoiceBuilderLambda(invoiceBuilder, 4)
                )

                // The matcher is called with the invoice id and period and must return a Boolean,
                // which becomes the quick-pay flag for the amount line.
                val quickPay = invoiceDetail.invoke(
                    invoiceBuilder.invoiceId,
                    invoiceBuilder.period,
                ) as Boolean

                addresses.InvoiceFormFactory2.addInvoiceTypeLabel(scrope, invoiceBuilder)

                // The period picker appears only with two or more periods, sorted descending; each
                // value uses the period's service name as both id and name and the debt text as
                // description, and the picker id is "INVOICE_PERIOD_ID;" plus the invoice id.
                if (invoiceBuilder.periods.size > 1) {
                    val value = invoiceBuilder.sumForPeriod(null)
                    val strList = app.util2.MoneyFormatter.format(value, true, "₽")
                    val periodTitle = app.invoices.InvoiceUtils.getServiceName(invoiceBuilder.period)
                    scrope.listPickerHorizontal(
                        invoiceBuilder.name,
                        invoiceBuilder.periods.sortedDescending()
                            .map { m ->
                                GxDslExtensions.toStringValue(
                                    GxPossibleValue(
                                        app.invoices.InvoiceUtils.getServiceName(m),
                                        app.invoices.InvoiceUtils.getServiceName(m),
                                        invoiceBuilder.describeDebt(m),
                                    )
                                )
                            },
                        "INVOICE_PERIOD_ID;" + invoiceBuilder.invoiceId,
                        addresses.InvoicePickerLambda(periodTitle, invoiceBuilder, strList, 2)
                    )
                }

                // The id is built from the invoice id, so it stays the same across rebuilds,
                // unlike the random ids used for discount lines.
                scrope.line(
                    "line;" + invoiceBuilder.invoiceId,
                    addresses.InvoiceLineLambda(invoiceBuilder, n, quickPay, 2)
                )

                // The action line reuses the same background as the group.
                addresses.InvoiceFormFactory2.addFilteredLine(scrope, invoiceBuilder.actions, att)

                Unit
            }
            // OkHttp request setup from captured credentials, headers and URL.
            9 -> {
                val password = arg1 as String?
                val headers = arg2 as Map<String, String>
                val url = arg3 as String
                val user = arg4 as String
                val requestBuilder = p1 as Request.Builder

                // Basic auth is added only when a password is present; with a null password the
                // user is ignored.
                if (password != null) requestBuilder.addHeader("Authorization", Credentials.basic(user, password))

                // addHeader appends and does not replace, so a captured header named Authorization
                // is sent alongside the basic auth one.
                headers.forEach {
                    requestBuilder.addHeader(it.key, it.value)
                }

                // url returns the same builder, which becomes this branch's result.
                requestBuilder.url(url)
            }
            // Runs inside a DataStore edit: p1 is the mutable preferences, changed in place, and
            // the branch returns null.
            10 -> {
                val onNewDeviceToken = arg1 as app.imaging.TokenRegistry
                val currentToken = arg2 as String
                val oldToken = arg3 as String?
                val listSearcher = arg4 as androidx.datastore.preferences.core.Preferences.Key<Set<String>>

                val b = p1 as androidx.datastore.preferences.core.MutablePreferences

                val x = currentToken

                // When the token equals the last recorded one, the registry is only reconciled;
                // otherwise the token is counted, added and recorded as the last one.
                if ((app.util2.PrefReader.read(b, app.imaging.TokenRegistry.LAST_TOKEN, "") as String) == x) {
                    val s = onNewDeviceToken.find(b, x)
                    // The token moves into the captured set only when an entry exists and its name
                    // differs from oldToken; when find returns null nothing changes.
                    if (s != null && s.name != oldToken) {
                        // Locking on the registry keeps concurrent callers in this process from
                        // interleaving the read, copy and write of the sets.
                        synchronized(onNewDeviceToken) {
                            onNewDeviceToken.remove(b, x)

                            // The stored set is copied into a new HashSet before adding, and the
                            // copy is written back with set.
                            val z2 = app.util2.PrefReader.read(b, listSearcher, HashSet<String>()) as Collection<String>

                            val j = HashSet<String>(z2)

                            j.add(x)
                            b.set(listSearcher, j)
                        }
                    }
                } else {
                    // Example: a stored count of 29 makes 29 + 1 equal 30, so one token is evicted
                    // and the count drops to 28 before the final write raises it to 29; a count of
                    // 5 skips eviction and becomes 6.
                    val deviceLimit = app.imaging.TokenRegistry.COUNT

                    var c = app.util2.PrefReader.read(b, deviceLimit, 0L) as Long
                    if (c + 1L == 30L) {
                        // the limit is reached: drop the lexicographically smallest stored token
                        synchronized(onNewDeviceToken) {
                            // The count is read again under the lock, so the decrement uses the
                            // value seen while holding it.
                            val c2 = app.util2.PrefReader.read(b, deviceLimit, 0L) as Long
                            var oldestCompany = ""
                            var oldestTokens: Set<*> = HashSet<String>()
                            var oldestAdded: String? = null

                            // Scans every Set-valued preference, including the captured key's own
                            // set, keeping the smallest token by String.compareTo plus the key
                            // name and set it came from; on equal tokens the first one found wins.
                            for (entry in b.asMap().entries) {
                                if (entry.value is Set<*>) {
                                    val j = entry.value as Set<String>
                                    for (token in j) {
                                        if (oldestAdded != null && oldestAdded.compareTo(token) <= 0) {
                                            continue
                                        }
                                        oldestCompany = (entry.key as androidx.datastore.preferences.core.Preferences.Key<*>).name
                                        oldestAdded = token
                                        oldestTokens = j
                                    }
                                }
                            }

                            // The winning set is copied without that token and written back under
                            // a key rebuilt from the stored key name.
                            val j2 = HashSet<String>(oldestTokens as Set<String>)
                            j2.remove(oldestAdded)

                            val key = app.util2.KeyFactory.setKey(oldestCompany)

                            b.set(key, j2)

                            c = c2 - 1L
                            b.set(app.imaging.TokenRegistry.COUNT, c)
                        }
                    }

                    // Adds the new token to the captured set by writing a copy.
                    val z2 = app.util2.PrefReader.read(b, listSearcher, HashSet<String>()) as Collection<String>
                    val j = HashSet<String>(z2)
                    j.add(x)
                    b.set(listSearcher, j)

                    // c is the re-read count minus one after an eviction, or the original count
                    // otherwise, so the stored count ends at c + 1.
                    b.set(app.imaging.TokenRegistry.COUNT, c + 1L)
                    b.set(app.imaging.TokenRegistry.LAST_TOKEN, x)
                }
                null
            }
            // Handles the answer to a file prompt: true opens the file, false deletes it, null
            // shares it.
            11 -> {
                val uri = arg1 as Uri?
                val context = arg2 as Context
                val file = arg3 as String
                val f = arg4 as File
                val which = p1 as Boolean?

                when (which) {
                    true -> {
                        if (uri != null) {
                            val mime = with(app.network.MimeTypes) { file.mimeTypeFromFileName() } ?: "*/*"
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            // Read permission on the URI is granted to the app the user picks;
                            // without it the viewer could not read the content.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            intent.setDataAndType(uri, mime)
                            // If no app can view the file, the ActivityNotFoundException is
                            // swallowed and nothing is shown.
                            try {
                                context.startActivity(Intent.createChooser(intent, "Открыть"))
                            } catch (it: ActivityNotFoundException) { }
                        }
                    }
                    false -> {
                        try {
                            // The delete result is ignored, so a failed delete leaves the file in
                            // place without notice.
                            f.delete()
                        } catch (it: Throwable) { }
                    }
                    null -> {
                        // Both open and share need the URI; with a null URI neither does anything.
                        if (uri != null) {
                            val mime = with(app.network.MimeTypes) { file.mimeTypeFromFileName() } ?: "*/*"
                            // ShareCompat builds a send intent with the stream and its type and
                            // shows a chooser titled from resources.
                            val builder = androidx.core.app.ShareCompat.IntentBuilder(context)
                            builder.setType(mime)
                            builder.addStream(uri)
                            builder.setChooserTitle(context.getText(com.telrotec.mobile.R.string.send_pdf_use))
                            builder.startChooser()
                        }
                    }
                }
                Unit
            }
            // Meter reading form for one meter within its group.
            12 -> {
                val meterGroup = arg1 as meters.MetersItem
                val meterBuilder = arg2 as meters.MeterItem
                val preview = arg3 as String?
                val n = arg4 as app.serialization2.NumDecimal?

                val scrope = p1 as GxFormScope.FullScope

                scrope.title = "Счетчик"

                val gm = meterGroup.groupId

                // The event id includes the group id, which ties recalculation to this meter
                // group.
                scrope.onCalcEventIds = listOf("CHANGED_METER_GROUP_$gm")

                // The form opens with focus on the reading field declared below under the same id.
                GxDslExtensions.setParam(scrope.form, GxFormParamKeyForm.FOCUSED, "METER_EDIT_CURRENT_ID")

                // Hidden labels that carry the meter and group ids back on calc.
                scrope.label(id = "METER_ITEM_ID") {
                    value = meterBuilder.id
                    visible = false
                }

                scrope.label(id = "METER_GROUP_ITEM_ID") {
                    value = meterGroup.groupId
                    visible = false
                }

                val place = meterBuilder.place
                // Nulls are dropped before joining. Example: service "Вода" and place "Кухня" give
                // "Вода, Кухня"; with no place the header is just "Вода".
                val mgf = listOfNotNull(meterGroup.serviceName, place).joinToString(", ")

                scrope.header(mgf) {
                    desc = meters.MeterItemCompanion.describeMeter(meterGroup, meterBuilder)
                }

                scrope.number("текущие показания", "METER_EDIT_CURRENT_ID") {
                    // Prefilled with the captured reading as text, or left empty when n is null.
                    value = n?.toString()
                }

                meterBuilder.billingAndWarningMessage?.let {
                    scrope.warning(it)
                }

                scrope.action("Установить нулевой расход", "METER_ACTION_SEND_ZERO_ID")

                scrope.action("Передать показания", "METER_ACTION_SEND_ID")

                // The photo and its send switch appear only when a preview string is captured.
                if (preview != null) {
                    scrope.image(preview)

                    scrope.listSwitch("Отправить", "METER_SWITCH_SEND_PHOTO_ID")
                }

                Unit
            }
            13 -> {
                val meterGroup = arg1 as List<app.serializers.GxAddressFine>
                val meterBuilder = arg2 as ArrayList<String>
                val preview = arg3 as String
                val n = arg4 as String

                val scrope = p1 as GxFormContainerScope.GroupScope

                // The meters-history header (as meters.meterHistoryHeader): address selector, then
                // year selector; ids are the ones MetersHistoryFormState.calc handles.
                val size = meterGroup.size
                // With several addresses a list is shown, and the preselected value is the one
                // whose id matches the captured string; if none matches, nothing is preselected. A
                // single address becomes a plain label, and an empty list adds nothing.
                if (size > 1) {
                    val values = meterGroup.map { GxDslExtensions.toStringValue(GxPossibleValue(id = it.id, name = it.name, desc = it.description)) }
                    val current = meterGroup.firstOrNull { it.id == preview }
                    scrope.list(
                        "Адрес",
                        values,
                        "METERS_HISTORY_ADDRESS_SELECTOR_ID",
                        current?.let { GxDslExtensions.toStringValue(GxPossibleValue(id = it.id, name = it.name, desc = it.description)) },
                    )
                } else if (size == 1) {
                    val f = meterGroup.first()
                    scrope.label(f.name)
                }

                val size2 = meterBuilder.size
                // No years adds nothing, one year is a plain label, and two or more become tabs
                // with n as the selected tab.
                if (size2 == 0) {
                } else if (size2 == 1) {
                    scrope.label(meterBuilder.first())
                } else {
                    scrope.listTab(null, meterBuilder, "METERS_HISTORY_YEAR_SELECTOR_ID", n)
                }

                Unit
            }
            // Dialog handler that opens a form.
            14 -> {
                val activity = arg1 as Activity
                val f = arg2 as GxForm
                val routeCall = arg3 as j2.FormRouter
                val closeBuyForm = arg4 as io.reactivex.disposables.CompositeDisposable
                val it = p1 as DialogInterface

                // When the form opens directly, the dialog is cancelled at once; otherwise the
                // router resolves it asynchronously and the dialog is passed on to the callback.
                if (app.form6.FormActions.openForm(activity, f)) {
                    it.cancel()
                    Unit
                } else {
                    val it1 = routeCall.open(activity, f)
                    val n2 = app.detailcard.DialogCallback(12, activity, it)
                    val n = app.card.WrappedCallback(
                        n2,
                        20,
                    )
                    val u2 = io.reactivex.internal.observers.ConsumerSingleObserver<GxForm>({ n.accept(it) }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING)
                    it1.subscribe(u2)
                    // The subscription joins closeBuyForm, so disposing it drops the pending route
                    // result.
                    app.formui.DisposableUtils.addTo(u2, closeBuyForm)
                    Unit
                }
            }
            // Click handler: the event only has to be a ClickEvent; the options string, messaging
            // and button go to a coroutine launched in the captured scope, and the handler returns
            // without waiting for it.
            15 -> {
                val scope = arg1 as CoroutineScope
                val options = arg2 as String
                val messaging = arg3 as FormMessaging
                val updateButton = arg4 as app.toaster.UpdateButton
                p1 as n3.ClickEvent

                scope.launch(
                    block = app.flow.coroutines.LaunchTask(options, messaging, updateButton, null, 7) as suspend CoroutineScope.() -> Unit
                )

                Unit
            }
            // Delegates to the payment history builder, which reads the captured values itself.
            16 -> buildPaymentsForm(p1 as GxFormScope.FullScope)
            // Fills a lazy list with one navigation item per state.
            17 -> {
                val routerList = arg1 as List<GxState>
                val currentNodeScreenState = arg2 as ValueSource<*>
                val rootNodeBuilder = arg3 as Function1<*, *>
                val supportedPages = arg4 as Map<*, *>
                val rootNavBuilder = p1 as androidx.compose.foundation.lazy.LazyListScope

                for (navigationItem in routerList) {
                    val route = navigationItem.route
                    // An item is marked selected when its route equals the route of the current
                    // screen state, read again for each item; with no screen state the current
                    // route is null.
                    val screenState = currentNodeScreenState.value as app.runtime.ScreenState?
                    val currentRoute = screenState?.state?.route
                    val isSelected = route == currentRoute
                    val namedFactory = app.ui5.NavItemContent(
                        isSelected,
                        rootNodeBuilder,
                        navigationItem,
                        supportedPages
                    )

                    // Items get no key or content type, so the list tracks them by position.
                    rootNavBuilder.item(
                        null,
                        null,
                        androidx.compose.runtime.internal.composableLambdaInstance(-419817535, true, namedFactory) as @androidx.compose.runtime.Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit
                    )
                }

                Unit
            }
            // Completion handler of a toast's display job: it stores how long the toast was shown
            // and unregisters the job.
            18 -> {
                val uniqueKey = arg1 as ToastQueue
                val userIdentifier = arg2 as Long?
                val userToken = arg3 as Job
                val userConfig = arg4 as Ref.LongRef
                p1 as Throwable?

                val snapshot = uniqueKey.toasts
                val jobs = uniqueKey.jobs
                // Linear search for the toast with the captured id; index ends at -1 when none
                // matches.
                var index = 0
                val iterator = snapshot.listIterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1
                        break
                    }
                    if ((iterator.next() as app.toast.StatefulToast).toast.id == userIdentifier) {
                        break
                    }
                    index++
                }
                if (index != -1) {
                    val entry = snapshot[index] as app.toast.StatefulToast
                    // userConfig holds the time already shown, in milliseconds.
                    val updated = entry.copy(displayedTime = userConfig.element.milliseconds)
                    // The list is written only when the copy differs, so an unchanged entry is not
                    // written back.
                    if (updated != entry) {
                        uniqueKey.toasts.set(index, updated)
                    }
                }
                // The job entry is removed only if it is still this job, so a newer job registered
                // under the same id stays.
                if (jobs[userIdentifier] == userToken) {
                    jobs.remove(userIdentifier)
                }

                Unit
            }
            // Loads the actions for a user request; on success each item is wrapped in
            // RequestActionState, and any throwable is logged against the fragment and returned as
            // a failure instead of thrown.
            19 -> {
                val sessionId = arg1 as String
                val requestBody = arg2 as String
                val pathParams = arg3 as String
                val fragment = arg4 as UserRequestsFragment
                val rpc = p1 as app.CommonApi

                try {
                    val result = rpc.userRequest.actions(sessionId, requestBody, pathParams)
                    Result.success(result.map { app.requests.model.RequestActionState(it) })
                } catch (ym: Throwable) {
                    Log.e(app.util2.ObjectNames.describeClass(fragment), ym.localizedMessage, ym)
                    Result.failure<List<app.requests.model.RequestActionState>>(ym)
                }
            }
            // Factory that builds a camera preview view for the given context.
            20 -> {
                val executor = arg1 as androidx.camera.view.LifecycleCameraController
                val lifecycleOwner = arg2 as androidx.lifecycle.LifecycleOwner
                val handler = arg3 as androidx.camera.core.ImageAnalysis.Analyzer
                val state = arg4 as ObservableValue<Any?>
                val p = p1 as Context

                val view = PreviewView(p, null)
                // -1 is MATCH_PARENT for both width and height.
                view.setLayoutParams(LinearLayout.LayoutParams(-1, -1))
                // COMPATIBLE makes PreviewView render through a TextureView.
                view.setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE)
                view.setScaleType(PreviewView.ScaleType.FILL_START)
                view.setController(executor)

                // The provider arrives asynchronously; the controller is bound to the lifecycle
                // right away, while the binding task runs on the main executor once the future
                // completes.
                val providerFuture = androidx.camera.lifecycle.ProcessCameraProvider.getInstance(p)
                // checkMainThread, mLifecycleOwner = owner, startCameraAndTrackStates(): bindToLifecycle inlined.
                executor.bindToLifecycle(lifecycleOwner)

                providerFuture.addListener(
                    s0.BindCameraTask(
                        providerFuture,
                        view,
                        handler,
                        lifecycleOwner,
                        executor,
                        state,
                        1
                    ),
                    androidx.core.content.ContextCompat.getMainExecutor(p)
                )

                view
            }
            else -> {
                // Every other kind builds an event flip block into the group scope and returns
                // that builder's result.
                val event = arg1 as app.gx.model.Event
                val flipNodes = arg2 as app.elvavio.FlipBlock
                val metaData = arg3 as money.Money
                val language = arg4 as String
                val owner = p1 as GxFormContainerScope.GroupScope
                app.elvavio.FlipBlock.build(event, flipNodes, metaData, language, owner)
            }
        }
    }

    /**
     * Payment history form: sets title, menu and flags, groups payments by month, then appends one
     * sticky header per month followed by one label per payment to the form's existing fields.
     */
    @Suppress("UNCHECKED_CAST")
    private fun buildPaymentsForm(builder: GxFormScope.FullScope): Unit {
        val payHistoryItems = arg1 as List<PayHistoryItem>
        val agents = arg2 as List<GAgent>
        // accumulated time of building item names, in nanoseconds
        val duration = arg3 as Ref.LongRef
        val count = arg4 as Ref.IntRef

        builder.apply {
            title = "Платежи"
            scrollToTop = 10
            pullToRefresh = true
            menuMore = GxFormParamKeyMenu(
                name = "Автоплатежи",
                items = listOf(
                    GxFormParamKeyMenuItem(
                        "Автоплатежи",
                        "Autopayment",
                        null,
                        "app://app.example/app/recurrent/recurrent"
                    )
                )
            )
            onCalcEventIds = listOf("ON_CHANGE_PAY_HISTORY_ITEMS")
        }

        // The measured duration of the grouping is discarded; only the map is kept.
        val groupedByMonth = measureTimedValue {
            val grouped = LinkedHashMap<String?, MutableList<PayHistoryItem>>()
            payHistoryItems.forEach { item ->
                val date = item.payCompletedDate ?: item.payCreateDate
                // The completion date takes precedence over the creation date; payments with
                // neither go together under a null month key.
                val monthYear = if (date != null) {
                    // "LLLL yyyy" gives the standalone month name and the year; the LinkedHashMap
                    // keeps months in the order their first payment appears in the input.
                    app.serialization2.CLocalDate.Format("LLLL yyyy").format(date.toLocalDate(true))
                } else {
                    null
                }
                grouped.getOrPut(monthYear) { ArrayList() }.add(item)
            }
            // Within a month, payments are sorted newest first by the same date;
            // sortedByDescending puts null dates last.
            grouped.mapValues { it.value.sortedByDescending { item -> item.payCompletedDate ?: item.payCreateDate } }
        }.value

        // The measured time of the whole build is not used.
        measureTime {
            val monthFields = ArrayList<GxFormField>()

            groupedByMonth.forEach { (month, items) ->

                val monthField = GxFormField().apply {
                    // A random suffix keeps header ids distinct even for the same month; for the
                    // null month the id starts with "null".
                    id = month + app.util2.randomId()
                    name = month
                    type = GxFormFieldType.HEADER
                    // Example: amounts 1000, null and 250 give a header value of 1250 formatted
                    // with "р.".
                    value = app.util2.MoneyFormatter.format(money.Money(items.sumOf { it.paySumm?.amount ?: 0 }), true, "р.")
                    formParams = listOf(GxFormParam("STICKY", "yes"))
                }

                monthFields += monthField

                items.forEach { item ->
                    val agent = agents.firstOrNull { item.payAgent != null && item.payAgent == it.agentId }
                    // A payment with no agent id matches no agent, which switches the icon to the
                    // default image.
                    val itemField = GxFormField().apply {
                        // Null when the payment has no number.
                        id = item.payNumber?.toString()
                        val isSuccess = app.util2.statusFromCode(item.payStatus)
                        // The name is "№: " plus the payment number, e.g. "№: 123", or an empty
                        // string when there is no number; its build time is measured for the
                        // shared counters.
                        val timedDesc = measureTimedValue {
                            listOfNotNull(
                                item.payNumber?.let { "№: $it" },
                            ).joinToString(separator = "\n")
                        }
                        // The route template's "{id}" is replaced with the payment number, or with
                        // an empty string when there is none; SUCCESS is "yes" only when the
                        // status code maps to PAID, so an unknown code gives "no".
                        formParams = listOf(
                            GxFormParam("ROUTE", app.session.ServiceType.PAY_UNP.template.replace("{id}", item.payNumber?.toString() ?: "")),
                            GxFormParam("ICON_SIZE", "40"),
                            GxFormParam(
                                "ICON",
                                agent?.imageUrl ?: "https://cdn.example/marks/mark_ps_rub__.png",
                            ),
                            GxFormParam("SUPPLY_TEXT", isSuccess.statusLabel()),
                            GxFormParam("SUCCESS", (if (status.PayStatus.entries.find { it.code == item.payStatus } == status.PayStatus.PAID) "yes" else "no")),
                        )
                        // Adds this payment's name build time to the shared nanosecond total and
                        // increases the shared counter by one per payment.
                        duration.element = (duration.element.nanoseconds + timedDesc.duration).inWholeNanoseconds
                        count.element++
                        name = timedDesc.value
                        type = GxFormFieldType.LABEL
                        // Description lines are markdown after the "md:" prefix: the commission
                        // only when its amount is nonzero, then the date, then a non-blank
                        // address, with missing parts skipped.
                        this.desc = "md:" + listOfNotNull(
                            ("###### в т.ч. вознаграждение банка: **" +
                                item.payCommission?.let { app.util2.MoneyFormatter.format(it, true, "р.") } +
                                "**").takeIf { (item.payCommission?.amount ?: 0) != 0 },
                            (item.payCompletedDate ?: item.payCreateDate)?.let {
                                it.format(true)
                            },
                            item.address?.takeIf { it.isNotBlank() },
                        ).joinToString(separator = "\n")
                        value = item.paySumm?.let { app.util2.MoneyFormatter.format(it, true, "р.") }
                    }
                    monthFields += itemField
                }
            }

            // Existing fields are kept and the new ones appended, so running this twice on the
            // same scope lists the history twice.
            builder.form.fields = (builder.form.fields ?: emptyList()) + monthFields.toList()
        }
    }
}

/*
 * Packs many small callbacks into one Function1: an integer kind chosen at construction selects
 * the branch of invoke, and the three captured values first, second and third are cast to whatever
 * that branch needs, together with the invoke argument. Kinds 0 through 27 each have their own
 * branch, and any other kind falls into the final branch. The branches cover LiveData switching
 * and observation, chat and upload callbacks, form-DSL builders for carts, cards and payments,
 * file upload from a content Uri, touch forwarding, an amount-entry dialog and image-size
 * tracking. Each branch casts without checks, so a field of the wrong type for its kind fails when
 * invoke runs, not at construction.
 */
package androidx.lifecycle

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import coil3.compose.AsyncImagePainter

import agents.AgentType
import app.CommonApi
import cardactions.CardActionFields as CardActionBlock
import app.cards.CardManager
import cart.CartItem
import cart.GAgent
import app.cart2.CartItemFieldBuilder
import chart.StrokeStyle
import details.DetailsBlock
import app.dialog2.DismissClickListener
import app.dialog2.addTextWatcher
import formblocks.StringBlock
import app.elvavio.ElvavioService
import graph.LineGraph
import app.invoices.CardSource
import app.invoices.GxCardAction
import app.items.ItemViewHolder
import money.Money
import app.network.ApiClientManager
import app.network.MimeTypes
import payform.PayHeadBlock
import abonent.payment.ExInvoice
import abonent.payment.gson as JsonSupportGson
import app.requests.model.RequestActionState
import app.requests.model.RequestFooterView
import app.requests.model.UserRequestItem
import app.requests.model.UserRequestMessageItem
import app.result.OptionalValues
import routes.Route
import routes.RouteBuilder
import app.runtime.GxSessionClient
import app.button.MessageCurrentExtFinance
import app.button.MessageHelper as Navigation
import app.button.ScreenState
import address.InvoiceState
import text.Strings
import app.ui6.ActionLambda
import app.ui6.FinanceSummSetter
import app.ui6.InvoiceConfirmListener
import app.ui6.InvoiceFragment
import app.ui6.UserRequestsFragment
import app.util2.AppComponent as AppComponents
import app.util2.ErrorMapping
import util.LineDefaults
import app.util2.ObjectNames
import app.util2.ErrorMessages as Throwables
import app.util2.VersionFormat
import app.layout.ColorValue
import watchers.WatcherCallback

import com.facebook.shimmer.ShimmerFrameLayout
import com.fensanix.sdk.model.pojo.file.JivoMediaFile
import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.StateRepository
import com.fensanix.sdk.model.repository.send.SendMessageRepositoryImpl
import com.fensanix.sdk.model.repository.upload.UploadRepositoryImpl
import com.fensanix.sdk.network.resource.MediaResource
import com.fensanix.sdk.network.resource.ResourceHandler
import com.fensanix.sdk.network.resource.UploadResource
import com.fensanix.sdk.network.response.ApiResponse
import com.fensanix.sdk.support.async.Schedulers
import com.fensanix.sdk.ui.chat.JivoChatViewModel

import io.ktor.client.plugins.cache.a
import io.ktor.http.content.OutgoingContent
import tls.TLSClientHandshake
import io.ktor.network.tls.extensions.HashAndSign

import java.security.Signature
import java.util.ArrayList

import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.a

import ru.sellenex.api.form.GxActionPay
import ru.sellenex.api.form.GxActionType
import ru.sellenex.api.form.GxBackground
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxFormUploadedFile
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.dsl.FormLambdaDispatcher
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.api.form.dsl.GxFormScope
import ru.sellenex.api.form.html.GxFormHtmlDsl
import ru.sellenex.api.form.html.GxFormHtmlKtx
import ru.sellenex.api.form.html.GxFormLayout
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.Finance
import ru.sellenex.kmp.rpc.urequest.RUserRequest
import androidx.compose.ui.graphics.Path

/**
 * The fields have no fixed meaning of their own; each branch reads them in its own order. For
 * example, kind 9 treats second as the footer view and first as the request.
 */
class e1_2 : Function1<Any?, Any?> {
    /**
     * Set once in a constructor and never changed, so an instance always runs the same branch;
     * values outside 0..27, negatives included, run the else branch.
     */
    @JvmField
    val kind: Int

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    constructor(content: OutgoingContent?, second: Function1<*, *>?, third: Function1<*, *>?) {
        // Always yields kind 11, storing the content as first and the two functions as second and
        // third, which is the order branch 11 casts them back in.
        kind = 11
        first = content
        this.second = second
        this.third = third
    }

    /**
     * The parameter order is second, first, third, kind, so swapping the first two arguments makes
     * the branch cast the wrong value without any compile error.
     */
    constructor(second: Any?, first: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.second = second
        this.first = first
        this.third = third
    }

    /**
     * The order here is first, third, then second typed as a function; the resulting field layout
     * is the same as with the other kind-taking constructor.
     */
    constructor(first: Any?, third: Any?, second: Function1<*, *>?, kind: Int) {
        this.kind = kind
        this.first = first
        this.third = third
        this.second = second
    }

    /**
     * Always yields kind 14: second holds the points, first the path-building function and third
     * the optional stroke, matching the casts in branch 14.
     */
    constructor(graph: LineGraph?, second: ArrayList<*>?, first: Function3<*, *, *, *>?, third: StrokeStyle?) {
        kind = 14
        this.second = second
        this.first = first
        this.third = third
    }

    /**
     * Returns whatever the chosen branch produces: Unit for the side-effect branches, a Pair or
     * null for kind 10, a Boolean for kind 24, and helper results for the forwarding kinds.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Works as a switch-map trigger: each input is mapped to a LiveData, and only a result
            // that differs by identity from the current one causes the old source to be removed
            // and the new one to be added. Two inputs that map to the same LiveData leave the
            // mediator untouched, and a mapping to null only detaches the old source.
            0 -> return (second as Function1<Any?, Any?>).let { mapTrigger ->
                val dummy = first as Ref.ObjectRef<LiveData<Any?>?>
                val result = third as MediatorLiveData<Any?>
                val newLiveData = mapTrigger.invoke(p1) as LiveData<Any?>?
                val source = dummy.element
                // The identity comparison means a distinct but equal LiveData still triggers a
                // swap.
                if (source !== newLiveData) {
                    if (source != null) {
                        result.removeSource(source)
                    }
                    // Recorded even when null, so a later non-null result is compared against null
                    // and then added.
                    dummy.element = newLiveData
                    if (newLiveData != null) {
                        result.addSource(newLiveData, h1_2(g1_2(result, 0)))
                    }
                }
            }

            // Kinds 1 to 5 only forward the captures and p1 to static helpers, so the argument
            // order in each call, not the field names, decides where each capture goes.
            1 -> SendMessageRepositoryImpl.h(
                first as SocketMessage?,
                third as SendMessageRepositoryImpl?,
                second as Function1<*, *>?,
                p1 as StateRepository.Action?
            )

            // Kinds 2 and 4 pass a Schedulers as third while kind 3 passes a String, so the same
            // field holds different types depending on kind.
            2 -> MediaResource.b(
                second as MediaResource?,
                first as LiveData<*>?,
                third as Schedulers?,
                p1 as ApiResponse<*>?
            )

            3 -> MediaResource.d(
                second as MediaResource?,
                first as LiveData<*>?,
                third as String?,
                p1 as ApiResponse<*>?
            )

            4 -> UploadResource.c(
                second as UploadResource?,
                first as LiveData<*>?,
                third as Schedulers?,
                p1 as ApiResponse<*>?
            )

            5 -> JivoChatViewModel.e(
                second as JivoChatViewModel?,
                first as JivoMediaFile?,
                third as String?,
                p1 as String?
            )

            // The same observer instance is registered with the owner and then passed, along with
            // the LiveData, to the following call.
            6 -> {
                val observed = second as LiveData<Any?>
                val lifecycleOwner = first as LifecycleOwner
                val observer = third as androidx.compose.runtime.MutableState<Any?>
                val observer2 = com.fensanix.sdk.ui.views.a_2(observer, 1)
                observed.observe(lifecycleOwner, observer2)
                ca.h_2(2, observed, observer2)
            }

            // Stores value under the key held in first, throwing IllegalArgumentException when
            // map.d already reports that key.
            7 -> {
                val map = second as e3.g_2
                val value = third as e3.l
                val registries = map.d
                if (registries.a(first)) {
                    throw IllegalArgumentException("Key $first was used multiple times ")
                }
                // Runs only after the duplicate check, so a rejected key leaves both map.c and
                // map.d unchanged.
                map.c.remove(first)
                registries.m(first, value)
                e3.f_2(map, first, value, 0)
            }

            8 -> UploadRepositoryImpl.m(
                first as UploadRepositoryImpl?,
                third as JivoMediaFile?,
                second as Function1<*, *>?,
                p1 as ResourceHandler<*>?
            )

            // Sends content on the request and wraps the returned message together with the
            // request item. A missing token is sent as an empty string, and null content as empty
            // text.
            9 -> {
                val view = second as RequestFooterView
                val item = first as RUserRequest
                val content = third as String?
                val api = p1 as CommonApi

                // The footer root must be a ShimmerFrameLayout; its context is used only to reach
                // the app component that holds the token.
                val message = api.userRequest.sendMessage(
                    AppComponents.appComponent((view.binding.root as ShimmerFrameLayout).context).token ?: "",
                    item.id,
                    content.orEmpty()
                )

                UserRequestMessageItem(message, item)
            }

            // Reads the Uri's display name, derives a lowercase extension and uploads the stream.
            // It returns the name paired with the upload result, or null when the name cannot be
            // read or the stream cannot be opened.
            10 -> {
                run li@{
                    val manager = second as ApiClientManager
                    val context = first as Context;
                    val uri = third as Uri
                    // Declared outside the try so the finally block can close it.
                    var cursor: Cursor? = null
                    var fileName: String? = null
                    try {
                        cursor = context.contentResolver.query(uri, null, null, null, null)
                        // A null cursor makes the !! throw, which the catch below turns into a
                        // null result.
                        cursor!!.moveToFirst()
                        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        // When the DISPLAY_NAME column is missing, getColumnIndex gives -1 and
                        // column 0 is read instead.
                        fileName = cursor.getString(if (nameIndex < 0) 0 else nameIndex)
                    } catch (e: Exception) {
                        return@li null
                    } finally {
                        // Closed on every path, including the early return from the catch.
                        cursor?.close()
                    }

                    if (fileName == null) {
                        return@li null
                    }

                    // Takes the text after the last dot, lowercased: "Scan.PDF" gives "pdf", and a
                    // name with no dot, such as "README", gives "readme".
                    val ext = fileName.split(".").last().lowercase()

                    // Opened only after the cursor is closed; use closes it once uploadFile
                    // returns or throws, and exceptions from uploadFile are not caught here.
                    val stream = context.contentResolver.openInputStream(uri)
                    if (stream != null) {
                        stream.use { stream ->
                            val url = manager.settings.api.upload
                            val mimeType = with(MimeTypes) { ext.mimeTypeFromNameOrExtension() } ?: "*/*"
                            return@li Pair(
                                fileName,
                                manager.uploadFile(
                                    url, mimeType, stream, fileName, mapOf("name" to fileName)
                                )
                            )
                        }
                    } else {
                        return@li null
                    }
                }
            }

            // Kinds 11, 12, 15 and 22 pass their three captures and p1 to a helper in the order
            // shown, without inspecting them.
            11 -> {
                val block = first as OutgoingContent?
                val body = second as Function1<*, *>?
                val mod = third as Function1<*, *>?
                val cs = p1 as String?
                a(block, body, mod, cs)
            }

            12 -> {
                val hashAndSign = second as HashAndSign?
                val handshake = first as TLSClientHandshake?
                val signature = third as Signature?
                val packet = p1 as ml.m_2?
                TLSClientHandshake.a(hashAndSign, handshake, signature, packet)
            }

            // Builds one group: a header, then for each cart item a name label and a remove
            // action. A details navigation is added only for items with more than one line, and
            // line labels only for items whose id is in selectedIds.
            13 -> {
                val state = second as InvoiceState?
                val selectedCartItems = first as List<CartItem>
                val selectedIds = third as List<Any?>
                val scope = p1 as GxFormContainerScope.GroupScope
                // The literal fallback title is used when state is null or its title is null.
                val stateTitle = state?.title ?: "Услуги"
                scope.header(stateTitle, init = io.ktor.client.a_2(state, 20))
                for (cartItem in selectedCartItems) {
                    val lines = cartItem.lines
                    val removeId = Strings.concat("CART_ITEM_REMOVE_ID", cartItem.id)
                    val expanded = selectedIds.contains(cartItem.id)
                    scope.label(cartItem.name, init = CartItemFieldBuilder(cartItem, removeId))
                    scope.action("", init = CartItemFieldBuilder(removeId, cartItem))
                    // For example, a three-line item that is not selected gets a label, an action
                    // and a navigation but no line labels, while a one-line selected item gets a
                    // label, an action and one line label.
                    if (lines.size > 1) {
                        scope.navigate("Подробно о счете", init = DetailsBlock(cartItem, expanded, 2))
                    }
                    if (expanded) {
                        for (line in lines) {
                            scope.label(line.text, init = io.ktor.client.a_2(line, 21))
                        }
                    }
                }
                Unit
            }

            // Fills a fresh Path through pathFn with the points and a value taken from the scope,
            // then strokes it.
            14 -> {
                (second as ArrayList<Any?>).let { points ->
                    (first as Function3<Any?, Any?, Any?, Any?>).let { pathFn ->
                        (third as StrokeStyle?).let { stroke ->
                            (p1 as q3.d_2).let { scope ->
                                val fillPath = Path()
                                pathFn(fillPath, points, n3.e_2(scope.h()))

                                // With a null stroke the path is still built, but nothing is
                                // drawn.
                                if (stroke != null) {
                                    scope.H(
                                        fillPath,
                                        stroke.brush,
                                        stroke.alpha,
                                        q3.h_2(scope.c0(stroke.width), 0.0F, 0, 0, 14),
                                        stroke.blendMode
                                    )
                                }
                            }
                        }
                    }
                }
            }

            15 -> {
                val cancellableTask = second as tb.a_2?
                val deferred = first as Deferred<*>?
                val callback = third as tb.j_2?
                val thr = p1 as Throwable?
                a(cancellableTask, deferred, callback, thr)
            }

            // Starts the upload in a new coroutine and returns Unit at once, so the caller does
            // not wait for it, and a failure is not reported through this return value.
            16 -> {
                val coroutineScope = second as CoroutineScope
                val client = first as GxSessionClient
                val context = third as Context
                val file = p1 as GxFormUploadedFile
                coroutineScope.launch {
                    client.uploadFile(context, file)
                }
                Unit
            }

            // Writes the pending text in cp, an equals sign and the id into the field, for example
            // "a" and "7" give "a=7".
            17 -> {
                val field = second as GxFormField
                val callback = first as Function0<Any?>
                val cp = third as androidx.compose.runtime.MutableState<Any?>
                val id = p1 as String
                field.value = (cp.value as String?) + "=" + id
                cp.value = null
                // cp is cleared before the callback runs, so the callback already sees the cleared
                // state.
                callback.invoke()
                Unit
            }

            18 -> {
                val background = second as GxBackground
                val actions = first as ArrayList<GxCardAction>
                val source = third as CardSource
                val scope = p1 as GxFormContainerScope.LineScope
                scope.background = background
                // Up to two actions give START and three or more give LAZY; for example, 2 actions
                // give START and 3 give LAZY.
                scope.style = when (actions.size) {
                    0, 1, 2 -> GxLineStyle.START
                    else -> GxLineStyle.LAZY
                }

                when (source) {
                    CardSource.R_ACTION -> {}

                    CardSource.ROUTE -> {
                        // Only ROUTE lines get the fixed width; R_ACTION leaves the width as the
                        // scope had it.
                        scope.width = 180
                    }
                }

                // Each action's own source decides whether it becomes a named action or an unnamed
                // label, independently of the line's source.
                actions.forEach { action ->
                    when (action.source) {
                        CardSource.R_ACTION -> scope.action(action.name, init = CardActionBlock(action, 0))

                        CardSource.ROUTE -> scope.label(init = CardActionBlock(action, 1))
                    }
                }
                Unit
            }

            // Configures a fixed full-screen form that skips the back stack. mainTitle appears
            // both in the head block and in the label with id unp, and the account name goes into
            // a line with default settings.
            19 -> {
                val mainTitle = second as String
                val amount = first as Money
                val agentAccountName = third as String
                val scope = p1 as GxFormScope.FullScope
                scope.title = "Платеж"
                scope.fixed = true
                // The form is recalculated on this event id.
                scope.onCalcEventIds = listOf("ON_CHANGE_PAY_HISTORY_ITEMS")
                scope.skipBackstack = true
                scope.head(PayHeadBlock(mainTitle, amount, 1))
                scope.label("unp", init = StringBlock(mainTitle, 24))
                scope.line(LineDefaults.create(), StringBlock(agentAccountName, 25))
                Unit
            }

            // Fills a header with the formatted amount and sets clipboardText as what can be
            // copied.
            20 -> {
                val amount = first as Money
                val clipboardText = second as String
                val commission = third as Money?
                (p1 as GxFormFieldStaticScope.Header).apply {
                    this.clipboard = clipboardText
                    this.supplyTextSuccess = true
                    this.noBigValue = true

                    this.value = VersionFormat.formatVersionDefault(amount, 3)

                    // The description is set only for a commission strictly greater than zero; a
                    // null or zero commission leaves desc as it was.
                    commission
                        ?.takeIf { it > Money.ZERO }
                        ?.let { this.desc = "в т.ч. вознаграждение: " + VersionFormat.formatVersion(it, true, "р.") }
                }
                Unit
            }

            // The pay action always has the id PAY_ACTION_PAY_ID and type PAY, and it opens
            // actionUrl in a custom tab.
            21 -> {
                val selectedAgent = second as GAgent
                val amount = first as String
                val actionUrl = third as String
                val scope = p1 as GxFormFieldActionScope.Action
                scope.id = "PAY_ACTION_PAY_ID"

                // Only this agent type sets actionPay; for any other agent the scope keeps
                // whatever actionPay it already had.
                if (selectedAgent.agentType == AgentType.SBER) {
                    scope.actionPay = GxActionPay.SberPay
                }

                scope.actionType = GxActionType.PAY
                scope.clipboard = amount
                // amount is reused as the route id here and as the clipboard text above;
                // routeAfterUrl is set right after.
                scope.route = RouteBuilder.withId(Route.PAY_WAIT, amount)
                scope.routeAfterUrl = true
                scope.url = actionUrl
                scope.customTab = true
                Unit
            }

            22 -> {
                val layout = second as GxFormLayout?
                val form = first as GxForm?
                val div = third as GxFormHtmlDsl.Div?
                val html = p1 as GxFormHtmlDsl.Html?
                GxFormHtmlKtx.layoutHtml(layout, form, div, html)
            }

            // Builds a label for one agent in a list, with the agent's name as its description and
            // its image as the icon.
            23 -> {
                val id = second as String
                val selected = first as GAgent?
                val agent = third as GAgent
                val label = p1 as GxFormFieldStaticScope.Label
                label.id = id
                // flat and the Check click icon both require a non-null selection with the same
                // agentId, so with no selection no label is flat and none shows the icon.
                label.flat = selected != null && selected.agentId == agent.agentId
                label.desc = agent.name

                if (selected != null && agent.agentId == selected.agentId) {
                    label.clickIcon = "Check"
                }

                label.icon = agent.imageUrl

                // The icon size is passed as the string "40" through a field parameter, not
                // through a label property.
                GxFormExtension.setParam(label.field, GxFormParamKeyField.ICON_SIZE, "40")
                Unit
            }

            // Forwards touches from layoutContainer to scrollableContainer, except for a press
            // that starts inside bounds.
            24 -> {
                val layoutContainer = first as View
                val scrollableContainer = second as View
                val sizeState = third as androidx.compose.runtime.MutableState<Any?>
                val event = p1 as MotionEvent
                val bounds = sizeState.value as androidx.compose.ui.geometry.Rect
                val x = event.x
                // Both coordinates go into the Offset the bounds are tested with.
                val y = event.y
                // Despite its name, this array receives the scrollable container's screen
                // location.
                val offsetInRoot = intArrayOf(0, 0)
                val selfLocationInRoot = intArrayOf(0, 0)
                // The touch point is tested as an Offset.
                if (bounds.contains(androidx.compose.ui.geometry.Offset(x, y)) &&
                    event.action == MotionEvent.ACTION_DOWN
                ) {
                    // Returns from invoke itself, leaving the event unconsumed and unshifted;
                    // moves and releases inside bounds still fall through to forwarding.
                    return false
                }

                scrollableContainer.getLocationOnScreen(offsetInRoot)
                layoutContainer.getLocationOnScreen(selfLocationInRoot)
                // The shift is the layout's screen position minus the scrollable's. For example,
                // layout at (0,300) and scrollable at (0,100) add 200 to y. The event is changed
                // in place, so the caller's MotionEvent keeps the shifted coordinates.
                event.offsetLocation(
                    (selfLocationInRoot[0] - offsetInRoot[0]).toFloat(),
                    (selfLocationInRoot[1] - offsetInRoot[1]).toFloat()
                )
                // Its Boolean result becomes the return value of invoke.
                scrollableContainer.dispatchTouchEvent(event)
            }

            // Nothing happens unless the holder's sign view is visible.
            25 -> {
                val holder = second as ItemViewHolder
                val item = first as ExInvoice
                val fragment = third as InvoiceFragment
                val e = p1 as AbonentService
                if (holder.sign.visibility == View.VISIBLE) {
                    // With an apxType set, it navigates straight to the INVOICE_SERVICE screen
                    // through the default EventBus, and no dialog is shown.
                    if (e.apxType != null) {
                        val timeoutMillis = item.timeoutMillis
                        val inv = item.singleService
                        Navigation.navigate(
                            org.greenrobot.eventbus.EventBus.getDefault(),
                            ScreenState.INVOICE_SERVICE,
                            MessageCurrentExtFinance(e, timeoutMillis, inv, false)
                        )
                    } else {
                        val timeoutMillis = item.timeoutMillis
                        // Deep copy of the service through a JSON round trip.
                        val gson = JsonSupportGson
                        val serviceCopy = gson.fromJson(
                            gson.toJson(e),
                            AbonentService::class.java
                        ) as AbonentService
                        val i = ColorValue(serviceCopy, timeoutMillis)
                        // If the fragment has no activity, no dialog is shown.
                        fragment.activity?.let { a ->
                            val input = EditText(a).apply {
                                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                                setHint(serviceCopy.serviceName ?: "***")

                                addTextWatcher(false, WatcherCallback(3))

                                val summ = (i.finance as Finance?)?.summ
                                // A null summ counts as -1, so null, zero and negative sums all
                                // prefill zero; only a positive sum prefills its own formatted
                                // value.
                                if ((if (summ != null) Integer.signum(summ.amount) else -1) <= 0) {
                                    setText(VersionFormat.formatVersionNumber(Money.ZERO, false))
                                } else {
                                    setText(
                                        (i.finance as Finance?)?.summ
                                            ?.let { VersionFormat.formatVersionNumber(it, false) } ?: ""
                                    )
                                }

                                gravity = Gravity.RIGHT
                                // Added after setText, so the prefill does not reach this
                                // listener, while the watcher added earlier does see it.
                                addTextChangedListener(FinanceSummSetter(i))
                            }

                            val builder = androidx.appcompat.app.AlertDialog.Builder(a)
                            builder.setTitle("Введите сумму")
                            builder.setView(input)
                            // The confirm listener gets the same ColorValue instance that the text
                            // listener was built with, which wraps the copied service rather than
                            // the original.
                            builder.setPositiveButton("Ok", InvoiceConfirmListener(fragment, i))
                            builder.setNegativeButton("Отмена", DismissClickListener(4))
                            builder.create().show()
                        }
                    }
                }
                Unit
            }

            // Loads the requests for the action's invoice and id, wrapping each one with the flag
            // true; a missing token is sent as an empty string.
            26 -> {
                val cardManager = second as CardManager
                val c = first as RequestActionState
                val fragment = third as UserRequestsFragment
                val api = p1 as CommonApi
                try {
                    val items = api.userRequest.userRequests(
                        cardManager.token ?: "",
                        c.action.invoiceId,
                        c.action.id
                    ).map { userRequestItem ->
                        UserRequestItem(
                            userRequestItem, true
                        )
                    }
                    OptionalValues.success(items)
                } catch (e: Throwable) {
                    // Any Throwable, not only IO errors, is logged under the fragment's class
                    // description and is not rethrown.
                    Log.e(
                        ObjectNames.describeClass(fragment),
                        e.localizedMessage,
                        e
                    )
                    // The failure becomes this branch's result through wrapError, so the caller
                    // receives a value instead of an exception.
                    with(ErrorMapping) { e.wrapError() }
                }
            }

            27 -> {
                val realSize = second as Function1<Any?, Any?>
                val width = first as androidx.compose.runtime.MutableState<Any?>
                val height = third as androidx.compose.runtime.MutableState<Any?>
                val image = p1 as AsyncImagePainter.State
                // Only Success writes width and height, and Error reports a root message through
                // realSize. Empty and Loading do nothing.
                when (image) {
                    AsyncImagePainter.State.Empty -> Unit

                    is AsyncImagePainter.State.Error -> {
                        // Only the root message of the failure reaches realSize; the previous
                        // width and height stay as they were.
                        realSize(Throwables.rootMessage(image.result.throwable))
                    }

                    is AsyncImagePainter.State.Loading -> {}

                    is AsyncImagePainter.State.Success -> {
                        val result = image.result
                        // Sizes are stored as Float, so a 640 by 480 image stores 640.0 and 480.0.
                        width.value = result.image.width.toFloat()
                        height.value = result.image.height.toFloat()
                    }
                }
                Unit
            }

            else -> {
                // Every kind outside 0..27 lands here and builds a centered line whose header
                // shows the amount, formatted the same way as in kind 20.
                val amount = second as Money
                val actionUrl = first as String
                val selectedAgent = third as ElvavioService
                val scope = p1 as GxFormContainerScope.LineScope
                scope.style = GxLineStyle.CENTERED
                scope.header(
                    VersionFormat.formatVersionDefault(amount, 3),
                    init = { FormLambdaDispatcher(actionUrl, 12)(this) }
                )
                // The action is built from the same agent and amount as the header, so both show
                // the same payment.
                scope.action("Оплатить", init = { ActionLambda(4, selectedAgent, amount)(this) })
                Unit
            }
        }
    }
}

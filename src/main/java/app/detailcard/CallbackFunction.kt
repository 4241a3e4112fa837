/*
 * Packs many unrelated two-argument callbacks into one Function2 class, where the integer kind
 * picks the branch of invoke that runs and decides how the two captured values and the two call
 * arguments are cast. Most branches take one of three shapes. Some are result-or-error handlers
 * that get a value and a Throwable and update adapters, Rx subjects, dialogs or the EventBus. Some
 * are Compose content lambdas that get a Composer and a changed mask, then either emit UI or skip
 * the group. A few are small state setters or a fold step. The casts are unchecked, so a caller
 * must pass values whose runtime types match the branch chosen by kind, or invoke throws
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.detailcard

import u2.*
import actions.ContextActions
import adapter.AdapterItem
import app.items.ItemAdapter
import app.items.ItemViewHolder
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.runtime.AppRequest
import appstyle.AppThemeLocals
import app.cards.CardManager
import cards.CommandResult
import com.telrotec.mobile.R
import app.button.MessageChooseFiles
import app.checkout.form.ChooserResult
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import app.bindings.ScanSession
import app.card.ItemListBinding
import app.button.MessageReloadAccount
import app.button.MessageReloadUserRequests
import common.Texts
import app.ui6.UserRequestsFragment
import fragments.ItemChangeHandler
import app.ui6.InvoiceFragment
import app.ui6.VoteArchiveFragment
import app.ui6.ServiceEventHandler
import app.ui6.UserRequestMessagesFragment
import app.ui6.VotePollFragment
import app.dialog2.UiHelper
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import layouts.ScreenLayout
import loading.LoadingView
import model.FormItem
import model.ItemMapper
import pollitems.PollItems
import app.requests.model.UserRequestMessageItem
import app.requests.model.UserRequestItem
import app.checkout.form.ResultFlow
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.android.app.ui.presentation.action.ActionsWidget
import ru.sellenex.android.yapay.ui.Ux
import ru.sellenex.api.form.GxForm
import ru.sellenex.kmp.rpc.rpcmobile.Card
import ru.sellenex.kmp.rpc.rpcmobile.Poll
import ru.sellenex.kmp.rpc.rpcmobile.PollDetails
import ru.sellenex.kmp.rpc.urequest.RUserRequestMessage
import screeninfo.ScreenInfoKind
import screeninfo.ScreenInfoViews
import app.session.ServiceEvent
import sorting.SortOrders
import state.EmptyState
import state.ErrorState
import state.LoadResult
import state.LoadResults
import state.LoadingState
import state.SuccessState
import theme.IconContents
import toolbar.ToolbarActions
import toolbar.ToolbarModel
import app.util2.ErrorMapping
import app.util2.InvoiceBinder
import app.util2.ObjectNames
import views.ActionViews
import app.card.SimpleCard
import abonent.payment.ExInvoice
import state.state
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.internal.ComposableLambda

/**
 * Shared two-argument callback; [kind] selects which captured pair of values is used and how.
 */
class CallbackFunction(@JvmField val kind: Int, @JvmField val capturedFirst: Any?, @JvmField val capturedSecond: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * Kind 25 matches no numbered branch, so these callbacks run the final else branch, which
     * expects the AppRequest first and the Context second. That is why the arguments are swapped
     * here.
     */
    constructor(context: Context, request: AppRequest) : this(25, request, context)

    /**
     * The lifecycle owner is not stored. Only the event state and the camera controller are kept,
     * for the kind 16 branch.
     */
    constructor(host: androidx.lifecycle.LifecycleOwner?, eventState: androidx.compose.runtime.MutableState<Any?>, scope: androidx.camera.view.LifecycleCameraController) : this(16, eventState, scope)

    /**
     * The tag argument is dropped, and kind moves to the front to match the primary constructor.
     */
    constructor(first: Any?, tag: Int, kind: Int, second: Any?) : this(kind, first, second)

    /**
     * What p1 and p2 mean depends entirely on kind. Every branch that finishes returns Unit, so
     * callers cannot read a result from this callback.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Sentinel compared against the value returned by composer.rememberedValue(). When they match, nothing
        // was remembered yet and a new click callback must be built and stored with h0.
        val empty = Composer.Empty
        // Any kind outside 0 to 24 falls through to the else branch, not to an error.
        return when (kind) {
            // Picker selection handler: p1 is the adapter row, and p2 is the chosen index into the
            // FormItem's values list.
            0 -> {
                val holder = capturedFirst as ItemViewHolder
                val onChanged = capturedSecond as ItemChangeHandler
                val adapterItem = p1 as AdapterItem
                val position = p2 as Int
                // A row whose data is null is ignored without any error.
                val item = adapterItem.data as FormItem?
                if (item != null) {
                    // Casting through Number accepts any numeric entry, so Int, Long and Double
                    // values all work. An index past the end of values() throws.
                    val value = (item.values()[position] as Number).toInt()
                    // A repeated choice does nothing. If selectedValue is 3 and values()[position]
                    // is also 3, there is no notify, no rebind and no handler call.
                    if (value != item.selectedValue) {
                        item.selectedValue = value
                        // The item is updated and notified before the holder is rebound and the
                        // handler runs, so both see the new selection.
                        FormItem.notifyChanged(item, 1)
                        InvoiceBinder.bind(holder, item)
                        onChanged.invoke(item)
                    }
                }
                Unit
            }
            // Draws the loading view's content with the captured modifier. p2 is ignored, and the
            // last argument is computed from a fixed constant rather than from the caller's mask.
            1 -> {
                val loadingView = capturedFirst as LoadingView
                val modifier = capturedSecond as androidx.compose.ui.Modifier
                val composer = p1 as androidx.compose.runtime.Composer
                loadingView.content(modifier, composer, u2.b_2.w(391))
                Unit
            }
            // Card verification result: p1 is the card and p2 is the failure, and either may be
            // null.
            2 -> {
                val verificationUpdate = capturedFirst as (Boolean) -> Unit
                val manager = capturedSecond as CardManager
                val card = p1 as Card?
                val error = p2 as Throwable?
                if (card != null) {
                    Date().time
                    card.expireTime
                    EventBus.getDefault().post(MessageReloadAccount())
                    // If both card and error are non-null, the callback receives true here and
                    // then false in the error block.
                    verificationUpdate.invoke(true)
                }
                if (error != null) {
                    UiHelper.logError(manager.source, error)
                    verificationUpdate.invoke(false)
                    // The failure is pushed into both cardEvents and events, so subscribers of
                    // either stream see it.
                    manager.cardEvents.onNext(LoadResult(null, error, 8))
                    manager.events.onNext(LoadResult(null, error, 8))
                }
                // An empty result, with no card and no error, still reports false so the waiting
                // caller is not left pending.
                if (card == null && error == null) verificationUpdate.invoke(false)
                Unit
            }
            // Command result handler: a non-null item list is mapped using the command name and
            // emitted as a success on the manager's events subject.
            3 -> {
                val cardManager = capturedFirst as CardManager
                val updateSubject = cardManager.events
                val command = capturedSecond as String
                val items = p1 as List<*>?
                val err = p2 as Throwable?
                if (items != null) updateSubject.onNext(LoadResults.success(CommandResult(command, ItemMapper.map(command, items))))
                // Errors are logged with the manager's source and then converted by ErrorMapping
                // before emission. When both arguments are null, nothing is emitted.
                if (err != null) {
                    UiHelper.logError(cardManager.source, err)
                    updateSubject.onNext(ErrorMapping.toResult(err))
                }
                Unit
            }
            // Finishes an action on a user request: the result is an optional server message or an
            // exception.
            4 -> {
                // Dialogs are created with the root layout's context, so the scan session's layout
                // must still be attached to a live context.
                val container: View = (capturedFirst as ScanSession).rootLayout as RelativeLayout
                val request = capturedSecond as UserRequestItem
                val message = p1 as String?
                val exception = p2 as Throwable?
                if (exception != null) {
                    UiHelper.createErrorDialog(container.context, exception).show()
                } else {
                    // A null or empty message shows no dialog, but the reload event for this
                    // request id is still posted. On error, no reload is posted.
                    if (!message.isNullOrEmpty()) {
                        UiHelper.createMessageDialog(container.context, null, message).show()
                    }
                    EventBus.getDefault().post(MessageReloadUserRequests(listOf(request.userRequest.id)))
                }
                Unit
            }
            // Passes the binding's items list to the captured content lambda.
            5 -> {
                val content = capturedFirst as ComposableLambda
                val holder = capturedSecond as ItemListBinding
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                // When this check fails, composer.skipToGroupEnd() runs instead of the content. The same
                // pattern is used by the other composer branches.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) content.invoke(holder.items, composer, 0) else composer.skipToGroupEnd()
                Unit
            }
            // Renders the captured SimpleCard with its modifier. p2 is ignored, and the flags
            // passed on come from a fixed constant.
            6 -> {
                val card = capturedFirst as SimpleCard
                val modifier = capturedSecond as androidx.compose.ui.Modifier
                val composer = p1 as androidx.compose.runtime.Composer
                app.card.renderCard(card, modifier, composer, u2.b_2.w(9))
                Unit
            }
            7 -> {
                // p1 is the fold accumulator, which is always Unit here, and p2 is the next
                // element.
                val contexts = capturedFirst as Array<CoroutineContext>
                val index = capturedSecond as Ref.IntRef
                p1 as Unit
                val element = p2 as CoroutineContext.Element
                // CombinedContext.writeReplace: each element of the fold goes into the next slot.
                contexts[index.element++] = element
                Unit
            }
            // Account header: shows the title when one exists, otherwise a logout caption.
            8 -> {
                val accountTitle = capturedFirst as String?
                val logoutText = capturedSecond as String?
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (!accountTitle.isNullOrEmpty()) {
                        // Each branch has its own group key, so switching between title and
                        // caption replaces the group instead of reusing the other branch's slots.
                        composer.startReplaceGroup(753802759)
                        Texts.title(accountTitle, null, Modifier, 0L, 22, 0, false, null, composer, 25008, 232)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1892861408)
                        // A null logoutText falls back to the fixed literal passed here.
                        Texts.caption("Logout", null, null, 0L, 0f, 0, false, logoutText ?: "Выход", composer, 0, 126)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            9 -> {
                // Toolbar menu button whose open flag is read from state on each composition.
                val toolbar = capturedFirst as ToolbarModel
                val isOpen = capturedSecond as androidx.compose.runtime.MutableState<Any?>
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The state must hold a Boolean. A null or other value throws on the cast.
                    val open = isOpen.value as Boolean
                    // changedInstance is evaluated before the condition on every composition, not
                    // short-circuited, so the composer's change tracking is consulted
                    // consistently.
                    val toolbarChanged = composer.changedInstance(toolbar)
                    var onClick = composer.rememberedValue()
                    // The click action is built once and reused until a different toolbar instance
                    // arrives.
                    if (toolbarChanged || onClick === empty) {
                        onClick = ToolbarActions(toolbar, 2)
                        composer.updateRememberedValue(onClick)
                    }
                    q2.l7_2.i(onClick as () -> Unit, null, open, null, IconContents.menuIcon, composer, 196608, 26)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Setter callback: p1 is the composable to show and p2 is the open flag. It writes the
            // flag to the first state and then the composable to the second.
            10 -> {
                val screenState = capturedFirst as androidx.compose.runtime.MutableState<Any?>
                val modalState = capturedSecond as androidx.compose.runtime.MutableState<Any?>
                val composable = p1 as Function2<*, *, *>
                val isOpen = p2 as Boolean
                screenState.value = isOpen
                modalState.value = composable
                Unit
            }
            // Invokes the captured content with the captured nested value.
            11 -> {
                val content = capturedFirst as ComposableLambda
                val nested = capturedSecond as androidx.lifecycle.o0_2
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) content.invoke(nested, composer, 0) else composer.skipToGroupEnd()
                Unit
            }
            // Form load result: the main-thread task built from activity, form and dialog is
            // scheduled whether or not the load failed, and form may be null.
            12 -> {
                val activity = capturedFirst as Activity
                val dialog = capturedSecond as DialogInterface
                val form = p1 as GxForm?
                val exception = p2 as Throwable?
                UiHelper.runOnMainThread(androidx.room.a_2(activity, form, dialog, 10))
                // On failure, an extra task built from the activity and the exception is posted to
                // UiHelper's handler.
                if (exception != null) {
                    val showError = com.fensanix.sdk.a_2(25, activity, exception)
                    UiHelper.post(UiHelper.handler, showError)
                }
                Unit
            }
            // Theme wrapper: reads the app's color, typography and spacing locals, then passes the
            // captured color scheme, the shapes from a composition local and the content into the
            // final call.
            13 -> {
                val colors = capturedFirst as androidx.compose.material3.ColorScheme
                val content = capturedSecond as ComposableLambda
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.consume(AppThemeLocals.LocalColors)
                    AppThemeLocals.typography(composer)
                    AppThemeLocals.spacing(composer)
                    q2.e4_2.a(colors, composer.consume(q2.h8_2.a) as androidx.compose.material3.Shapes, q2.d4_2.b(composer), content, composer, 0, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // File chooser result: the list and the throwable are posted together under the query
            // id, so listeners get failures through the same message as successes.
            14 -> {
                val query = capturedFirst as ChooserResult
                val activity = capturedSecond as HostFragmentActivity
                val list = p1 as List<*>?
                val throwable = p2 as Throwable?
                EventBus.getDefault().post(MessageChooseFiles(query.id, list, throwable))
                if (throwable != null) {
                    Log.e(ObjectNames.tagOf(activity), throwable.localizedMessage, throwable)
                }
                Unit
            }
            // Activity result handler: p1 is the result code and p2 is the returned intent.
            15 -> {
                val activity = capturedFirst as HostFragmentActivity
                val returned = capturedSecond as ResultFlow
                val code = p1 as Int
                val intent = p2 as Intent?
                activity.currentMode = activity.defaultMode
                // -1 is Activity.RESULT_OK and succeeds with the "success" extra, or null if there
                // is no intent. 0 is RESULT_CANCELED and succeeds with null. Any other code, such
                // as 5, fails with "Unknown result code: 5".
                when (code) {
                    -1 -> returned.succeed(intent?.getStringExtra("success"))
                    0 -> returned.succeed(null)
                    else -> returned.fail(IllegalStateException("Unknown result code: " + code))
                }
                Unit
            }
            // Shows the current service event, or a loading placeholder when there is none.
            16 -> {
                val eventState = capturedFirst as androidx.compose.runtime.MutableState<Any?>
                val scope = capturedSecond as androidx.camera.view.LifecycleCameraController
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val event = eventState.value as ServiceEvent?
                    var shown: Unit? = null
                    // Both branches open a replace group, including an empty one for null, so the
                    // group structure stays stable as the event comes and goes.
                    if (event == null) {
                        composer.startReplaceGroup(-744090984)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-744090983)
                        ServiceEventHandler.render(scope, event, composer, 64)
                        composer.endReplaceGroup()
                        shown = Unit
                    }
                    // shown is non-null only after an event was rendered, so the placeholder
                    // appears exactly when the event is null.
                    if (shown == null) {
                        composer.startReplaceGroup(-743979941)
                        LoadingView.DEFAULT.placeholder(null, null, composer, 0, 3)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-24003166)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Error info screen with a fixed "Theme " label. The captured error may be null and is
            // passed through as-is.
            17 -> {
                val request = capturedFirst as AppRequest
                val error = capturedSecond as Throwable?
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) ScreenInfoViews.errorInfo("Theme ", request, error, composer, 6) else composer.skipToGroupEnd()
                Unit
            }
            // p1 is a slot index. p2 is dispatched on its runtime type, and a value matching none
            // of the three checks is ignored.
            18 -> {
                val tracker = capturedFirst as c3.y_2
                val slots = capturedSecond as u2.h2_2
                val index = p1 as Int
                if (p2 is u2.k_2) {
                    tracker.f.c(p2)
                } else if (p2 is u2.y1_2) {
                    if (p2.a !is u2.o_2) {
                        u2.s_2.f(slots, index, p2)
                        tracker.d(p2)
                    }
                } else if (p2 is androidx.compose.runtime.ScopeUpdateScope) {
                    u2.s_2.f(slots, index, p2)
                    p2.d()
                }
                Unit
            }
            // Row setup for an invoice: makes the icon and accessory visible, sets a chevron, and
            // installs a click handler that captures the holder, item and fragment. p2 is unused.
            19 -> {
                val item = capturedFirst as ExInvoice
                val fragment = capturedSecond as InvoiceFragment
                val holder = p1 as ItemViewHolder
                holder.icon.visibility = View.VISIBLE
                holder.accessory.visibility = View.VISIBLE
                holder.icon.setImageResource(R.drawable.ic_chevron_right_black_24dp)
                holder.onClick = androidx.lifecycle.e1_2(holder, item, fragment, 25)
                Unit
            }
            // Loads a request's message thread: messages are sorted, wrapped with the parent
            // request, and shown below the request itself.
            20 -> {
                val request = capturedFirst as UserRequestItem
                val fragment = capturedSecond as UserRequestMessagesFragment
                val messagesAdapter = fragment.messagesAdapter
                val messages = p1 as List<RUserRequestMessage>?
                val throwable = p2 as Throwable?
                if (messages != null) {
                    val items = messages.sortedWith(SortOrders(7))
                        .map { message -> UserRequestMessageItem(message, request.userRequest) }
                        .toMutableList<Any>()
                    // The request is inserted at index 0 as the header. With three messages, the
                    // adapter receives four items, the request first.
                    items.add(0, request)
                    messagesAdapter.submit(items)
                }
                // On failure, only the request is shown. If both arguments are non-null, this
                // later submit replaces the message list.
                if (throwable != null) {
                    messagesAdapter.submit(listOf(request))
                    Log.e(ObjectNames.tagOf(fragment), throwable.localizedMessage, throwable)
                }
                Unit
            }
            // Result handler for the requests screen: p1 is a LoadResult and p2 is a failure.
            21 -> {
                val fragment = capturedFirst as UserRequestsFragment
                val itemsAdapter = fragment.itemsAdapter
                val binding = capturedSecond as ActionViews
                val result = p1 as LoadResult?
                val throwable = p2 as Throwable?
                AndroidSchedulers.mainThread().scheduleDirect(i1.s_2(fragment, 14))
                if (result != null) {
                    // Empty and error states clear the list, a loading state leaves it unchanged,
                    // and success fills both the list and the actions widget.
                    when (val loadState = result.state) {
                        is EmptyState -> itemsAdapter.submit(emptyList())
                        is ErrorState -> itemsAdapter.submit(emptyList())
                        is LoadingState -> {}
                        is SuccessState -> {
                            // Success data must be a Pair of lists: the first holds the rows and
                            // the second the actions. Any other shape throws on the cast.
                            val (items, actions) = loadState.data as Pair<List<Any>, List<Any>>
                            itemsAdapter.submit(items)
                            // The actions widget is made visible, rebound and re-laid out only on
                            // success, so a later failure leaves the earlier actions in place.
                            val actionsWidget = binding.actions as ActionsWidget
                            Ux.show(actionsWidget)
                            ActionsWidget.bind(actionsWidget, actions)
                            actionsWidget.requestLayout()
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                if (throwable != null) {
                    // The error dialog uses the frame's context, so the binding must still be
                    // attached.
                    UiHelper.errorDialog((binding.frame as FrameLayout).context, throwable, null, 12).show()
                }
                Unit
            }
            // Poll details result: items are submitted only when the list's adapter is an
            // ItemAdapter, and a missing adapter is skipped.
            22 -> {
                val fragment = capturedFirst as VotePollFragment
                val poll = capturedSecond as Poll
                val details = p1 as PollDetails?
                val throwable = p2 as Throwable?
                if (details != null) {
                    val adapter = fragment.recyclerView?.adapter
                    if (adapter is ItemAdapter) adapter.submit(PollItems.build(poll, details))
                }
                // The refresh indicator stops on every outcome, before any error is shown.
                fragment.refreshLayout().isRefreshing = false
                if (throwable != null) UiHelper.showError(fragment.activity, throwable)
                Unit
            }
            // Same flow as kind 22 for the archive screen.
            23 -> {
                val fragment = capturedFirst as VoteArchiveFragment
                val poll = capturedSecond as Poll
                val pollDetails = p1 as PollDetails?
                val err = p2 as Throwable?
                if (pollDetails != null) {
                    val adapter = fragment.recyclerView?.adapter
                    if (adapter is ItemAdapter) adapter.submit(PollItems.build(poll, pollDetails))
                }
                fragment.refreshLayout().isRefreshing = false
                // Unlike kind 22, err goes to showError with no null check, using the refresh
                // layout's context rather than the activity.
                UiHelper.showError(fragment.refreshLayout().context, err)
                Unit
            }
            // Renders the captured layout around the content. p2 is ignored.
            24 -> {
                val layout = capturedFirst as ScreenLayout
                val content = capturedSecond as ComposableLambda
                val composer = p1 as androidx.compose.runtime.Composer
                layout.render(content, composer, u2.b_2.w(71))
                Unit
            }
            else -> {
                // Reached by kind 25 from the Context and AppRequest constructor, and by any other
                // unmatched kind.
                val request = capturedFirst as AppRequest
                val screenKind = ScreenInfoKind.PLAIN
                val context = capturedSecond as Context
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The click action built from the context is remembered and rebuilt only when
                    // a different context instance is passed.
                    val contextChanged = composer.changedInstance(context)
                    var onClick = composer.rememberedValue()
                    if (contextChanged || onClick === empty) {
                        onClick = ContextActions(context, 5)
                        composer.updateRememberedValue(onClick)
                    }
                    ScreenInfoViews.screenInfo(request, screenKind, onClick as () -> Unit, composer, 56)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}

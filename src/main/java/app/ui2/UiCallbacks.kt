/*
 * Packs many unrelated two-argument callbacks into one Function2 object, choosing the behaviour by
 * an integer kind fixed at construction and reading target as that kind's receiver. Most branches
 * follow a result/error pair: first is a value or null, second a Throwable or null, and each
 * non-null side is handled on its own, so both can run. Other kinds are composable bodies that
 * take a Composer and changed bits, snapshot-change handlers that feed either a recomposer's
 * pending set or a channel, and ktor header or parameter copiers. Every branch returns Unit except
 * kinds 11 and 12, which return what they delegate to.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui2

import u2.*
import android.content.Context
import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.ActionRowHolder
import app.bindings.ScanSession
import app.items.ItemViewHolder
import app.button.ImageContent
import app.card.ListEntry
import app.card.ListEntryScreen
import app.cards.CardCallbacks
import app.cards.CardManager
import app.checkable.CheckableItem
import app.dialog2.UiHelper
import app.items.ItemAdapter
import app.items.RequestToken
import app.items.ValueHolder
import app.prompts.PromptActions
import app.requests.model.AttachmentMessage
import app.requests.model.RequestFooterView
import app.requests.model.UserRequestMessageItem
import app.screen.ScreenActions
import app.screen.ScreenModel
import app.screen.ScreenSingletons
import app.selection.SelectionGroup
import app.session.SessionActivity
import app.json.util.SortComparator
import app.tasks.TaskActions
import app.titles.TitleItem
import app.ui6.CertificateFragment
import app.ui6.InvoiceFragment
import app.ui6.ContextBoundWrapper
import app.util2.ErrorFormatter
import app.util2.appComponent
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.ktor.http.HeadersBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.HttpHeaders
import app.formui.o8_2
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.SolidColor
import app.ui4.b4_2
import q2.l7_2
import material.Texts
import ru.sellenex.kmp.rpc.rpcmobile.Poll
import ru.sellenex.kmp.rpc.urequest.RUserRequestMessage
import ru.sellenex.kmp.rpc.urequest.RUserRequestStatus
import u2.f1_2
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.Recomposer
import u2.w1_2
import u2.y1_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.internal.SafeCollector
import app.ui2.KotlinxLambdas as SafeCollector_commonKt
import androidx.compose.ui.Modifier

/**
 * Implementing Function2 lets one instance stand in wherever a two-argument lambda is expected.
 */
class UiCallbacks : Function2<Any?, Any?, Any?> {
    /**
     * Kinds 0 to 22 each have their own branch in invoke, and any other value falls to the
     * InvoiceFragment branch at the end.
     */
    val kind: Int
    /**
     * The expected type depends on kind; a mismatched pair fails with ClassCastException at the
     * first cast in invoke.
     */
    val target: Any?

    constructor(entry: ListEntry, ignoredKind: Int) {
        // The kind argument is ignored, so this overload always builds the ListEntry rendering
        // callback.
        kind = 6
        target = entry
    }

    /**
     * Nothing checks that kind and target's type belong together; the caller must pair them.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * For the result/error kinds first is the value and second the error; for composable kinds
     * first is the Composer and second the changed bits.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // Only kind 19 sets this, inside its lock, and it is resumed only after the synchronized
        // block has been left, so resumed code never runs while recomposer.b is held.
        var continuation: Continuation<Unit>? = null
        when (kind) {
            0 -> {
                // Poll list result: the refresh indicator is stopped before either outcome is
                // looked at, so it stops on success, on error and when both are null.
                val holder = target as ActionRowHolder
                val polls = first as List<Poll?>?
                val error = second as Throwable?
                val onEmpty = holder.onEmpty as (Boolean) -> Unit
                (holder.swipe as SwipeRefreshLayout).isRefreshing = false
                // A null list leaves the adapter as it is; onEmpty is then called only if an error
                // arrived.
                if (polls != null) {
                    // Null polls are dropped before grouping, so onEmpty sees the filtered count:
                    // a list holding only null reports empty.
                    val items = polls.filterNotNull()
                    val rows = ArrayList<RequestToken>()
                    // One header row per address, followed by its polls; the last poll of each group is flagged.
                    for ((address, group) in items.groupBy { it.address?.name ?: "" }.toSortedMap()) {
                        // The header token carries null in place of a poll; polls with no address
                        // name share the empty-string key, which toSortedMap puts before any
                        // non-empty name.
                        rows.add(RequestToken(12, null, address))
                        // Row order within a group comes from SortComparator(5), not from the
                        // order the polls arrived in.
                        val groupRows = group.map { RequestToken(12, it, address) }.sortedWith(SortComparator(5))
                        // The flag is set after sorting so it lands on the last displayed row;
                        // groupBy yields no empty groups, so every group gets exactly one flagged
                        // row.
                        groupRows.lastOrNull()?.isLast = true
                        rows.addAll(groupRows)
                    }
                    // If the adapter is null the rows are built and dropped, and onEmpty is still
                    // called.
                    holder.adapter?.submitItems(rows.map { ValueHolder(it) })
                    onEmpty(items.isEmpty())
                }
                // An error marks the list empty and hands the error to handleError with the swipe
                // view's context.
                if (error != null) {
                    onEmpty(true)
                    UiHelper.handleError(holder.swipe.context, error)
                }
                return Unit
            }

            1 -> {
                // Only the error side is used; a success value is ignored.
                val manager = target as CardManager
                val error = second as Throwable?
                if (error != null) {
                    UiHelper.showErrorToast(manager.application, error)
                }
                return Unit
            }

            2 -> {
                // Send-message result: the shimmer is hidden and the input re-enabled before
                // either outcome is handled, so the form is usable again after a failure too.
                val holder = target as RequestFooterView
                val item = first as UserRequestMessageItem?
                val error = second as Throwable?
                val binding = holder.binding
                (binding.sendShimmer as ShimmerFrameLayout).hideShimmer()
                (binding.messageLayout as TextInputLayout).isEnabled = true
                // The holder must also be a ContextBoundWrapper for this cast; the new item is
                // appended, TaskActions kind 2 runs on the main dispatcher, then the input is
                // cleared.
                if (item != null) {
                    val fragment = (holder as ContextBoundWrapper).details
                    fragment.messagesAdapter.addItems(listOf(item))
                    UiHelper.runOn(UiHelper.mainDispatcher, TaskActions(2, fragment, item))
                    (binding.messageInput as TextInputEditText).setText(null)
                }
                // Errors open a dialog built from the root view's context and do not clear the
                // typed message.
                if (error != null) {
                    UiHelper.createErrorDialog((binding.root as ShimmerFrameLayout).context, error).show()
                }
                return Unit
            }

            3 -> {
                // Status list result: one row per status, with DispatchLambda kinds 13 and 14 as
                // the adapter's two callbacks and CardCallbacks(20) passed with the button text.
                val root = (target as ScanSession).rootLayout as RelativeLayout
                val statuses = first as List<RUserRequestStatus>?
                val error = second as Throwable?
                if (statuses != null) {
                    UiHelper.createListDialog(
                        root.context,
                        true,
                        null,
                        ItemAdapter(
                            statuses.map { ValueHolder(it) }.toMutableList(),
                            DispatchLambda(0.toByte(), 13) as (ItemViewHolder, Int) -> Unit,
                            DispatchLambda(0.toByte(), 14) as (ItemViewHolder, Any?) -> Unit
                        ),
                        "\u041e\u0442\u043c\u0435\u043d\u0430",
                        CardCallbacks(20)
                    ).show()
                }
                // Unlike kind 0, handleError is called whether or not an error is present.
                UiHelper.handleError(root.context, error)
                return Unit
            }

            4 -> {
                // Attachments result: messages without an attachment are skipped, so there is one
                // row per attachment, and a list with none still opens an empty dialog.
                val context = target as Context
                val messages = first as List<RUserRequestMessage>?
                val error = second as Throwable?
                if (messages != null) {
                    val items = messages.mapNotNull { message ->
                        message.attachment?.let { ValueHolder(AttachmentMessage(it, message)) }
                    }.toMutableList()
                    UiHelper.createListDialog(
                        context,
                        true,
                        null,
                        ItemAdapter(
                            items,
                            DispatchLambda(0.toByte(), 11) as (ItemViewHolder, Int) -> Unit,
                            DispatchLambda(0.toByte(), 12) as (ItemViewHolder, Any?) -> Unit
                        ),
                        "\u041e\u0442\u043c\u0435\u043d\u0430",
                        PromptActions(context, 1)
                    ).show()
                }
                // As in kind 3, this call is made with a null error as well.
                UiHelper.handleError(context, error)
                return Unit
            }

            5 -> {
                // Merges a change set into the pending slot observer.b without locking: an empty
                // slot takes the set itself, one pending set becomes a two-element list, and a
                // pending list gets the set appended.
                val observer = target as f3.v_2
                val changes = first as Set<*>
                val pending = observer.b
                while (true) {
                    val old = pending.get()
                    // Example: with the slot null and sets S1, S2, S3 arriving in turn, it holds
                    // S1, then [S1, S2], then [S1, S2, S3].
                    val updated: Collection<*> = when (old) {
                        null -> changes
                        is Set<*> -> listOf(old, changes)
                        is List<*> -> (old as Collection<Any?>) + listOf(changes)
                        else -> u2.s_2.d("Unexpected notification")
                    }
                    // The compareAndSet is retried only while the slot still holds old; once
                    // another thread has changed it, the outer loop reads the new value and
                    // rebuilds updated from it.
                    do {
                        if (pending.compareAndSet(old, updated)) {
                            // Checked only after the store succeeded; when observer.b() is true,
                            // observer.a is invoked with an a9.b_2 built from observer and 16, and
                            // either way the branch returns.
                            if (observer.b()) {
                                observer.a.invoke(a9.b_2(observer, 16))
                            }
                            return Unit
                        }
                    } while (pending.get() === old)
                }
            }

            6 -> {
                // first is passed as the Composer with the fixed u2.b_2.w(49) value; second is not
                // used.
                ListEntryScreen.render(target as ListEntry, first as androidx.compose.runtime.Composer, u2.b_2.w(49))
                return Unit
            }

            7 -> {
                // first is the key into each item's checkedStates, and an absent key counts as
                // unchecked, so setting false on an item without that key makes no call.
                val group = target as SelectionGroup
                val checked = second as Boolean
                for (item in group.items as Set<CheckableItem>) {
                    val current = item.model.checkedStates.get(first) == true
                    // Sets each item to the group's checked state; items already in that state
                    // are left as they are.
                    if (current != checked) item.model.setChecked(first, checked)
                }
                return Unit
            }

            8 -> {
                // ktor ContentEncoding (decoded response): every header but Content-Encoding and
                // Content-Length is copied.
                val name = first as String
                // The comparison ignores case, so content-length or CONTENT-ENCODING are dropped
                // too; a kept header has all its values appended in one call.
                if (!name.equals(HttpHeaders.ContentEncoding, ignoreCase = true) && !name.equals(HttpHeaders.ContentLength, ignoreCase = true)) {
                    (target as HeadersBuilder).appendAll(name, second as List<String>)
                }
                return Unit
            }

            9 -> {
                // ktor URL parsing: each parsed query parameter goes into the builder as is.
                (target as URLBuilder).encodedParameters.appendAll(first as String, second as List<String>)
                return Unit
            }

            10 -> {
                // Composable body: when shouldExecute says no, the group is skipped and the
                // remembered callback and button are left as they were.
                val model = target as ScreenModel
                val composer = first as androidx.compose.runtime.Composer
                val changed = second as Int
                // Low two bits equal to 2 pass parametersChanged as false and let the composer
                // decide; e.g. changed 6 has low bits 2, while changed 1 has low bits 1 and asks
                // with parametersChanged true.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val modelChanged = composer.changedInstance(model)
                    var onClick = composer.rememberedValue()
                    // A new ScreenActions is built and stored only when i(model) reports a change
                    // or K() returned Composer.Empty; otherwise the stored one is reused.
                    if (modelChanged || onClick === androidx.compose.runtime.Composer.Empty) {
                        onClick = ScreenActions(model, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    // The remembered ScreenActions goes in as the first argument and
                    // ScreenSingletons.iconContent as the content.
                    l7_2.m(
                        onClick as () -> Unit, null, false, null, null, null,
                        ScreenSingletons.iconContent, composer, 805306368, 510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Returns whatever SafeCollector_commonKt.a yields instead of Unit; that alias refers
            // to KotlinxLambdas, with first as an Int and second as a context element.
            11 -> return SafeCollector_commonKt.a(
                target as SafeCollector<*>,
                first as Int,
                second as CoroutineContext.Element
            )

            12 -> {
                // CompletableFuture.asDeferred: the future's outcome completes the deferred.
                val deferred = target as CompletableDeferred<Any?>
                // A CompletionException is unwrapped to its cause when it has one; the Boolean
                // from complete or completeExceptionally is returned, false if the deferred was
                // already completed, and null first with null error completes with null.
                val error = second as Throwable?
                return if (error == null) deferred.complete(first)
                else deferred.completeExceptionally((error as? java.util.concurrent.CompletionException)?.cause ?: error)
            }

            13 -> {
                // Only an explicit false passes true to draw, since the test is flag == false;
                // null and true both pass false.
                val flag = target as Boolean?
                val composer = first as androidx.compose.runtime.Composer
                val changed = second as Int
                // Same skip test as kind 10.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    ImageContent.draw(
                        "d:gx_ya", null, androidx.compose.foundation.layout.d_2.d(Modifier, 22), 0L, 0.0f, 0,
                        flag == false, null, composer, 390, 186
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            14 -> {
                // The arrow vector is built only while o8_2.a is null and then cached there, so
                // later compositions reuse the same object.
                val rotation = target as State<*>
                val composer = first as androidx.compose.runtime.Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    var icon = o8_2.a
                    if (icon == null) {
                        val builder = u3.e_2("Filled.KeyboardArrowUp", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = SolidColor(androidx.compose.ui.graphics.Color.Black)
                        val path = ArrayList<Any>(32)
                        // In the 24 by 24 viewport: start at (7.41, 15.41), line to (12, 10.83),
                        // relative (4.59, 4.58) reaches (16.59, 15.41), line to (18, 14), relative
                        // (-6, -6) gives (12, 8), relative (-6, 6) gives (6, 14), then close.
                        path.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(7.41f, 15.41f))
                        path.add(androidx.compose.ui.graphics.vector.PathNode.LineTo(12.0f, 10.83f))
                        path.add(androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo(4.59f, 4.58f))
                        path.add(androidx.compose.ui.graphics.vector.PathNode.LineTo(18.0f, 14.0f))
                        path.add(androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo(-6.0f, -6.0f))
                        path.add(androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo(-6.0f, 6.0f))
                        path.add(androidx.compose.ui.graphics.vector.PathNode.Close)
                        u3.e_2.d(builder, path, fill)
                        icon = builder.e()
                        o8_2.a = icon
                    }
                    // The State is read during composition, so a change to its value recomposes
                    // this body with the icon turned by that many degrees; any Number works
                    // because it goes through toFloat.
                    b4_2.a(
                        u3.b_2.b(icon, composer),
                        "\u0421\u043f\u0438\u0441\u043e\u043a",
                        Modifier.rotate((rotation.value as Number).toFloat()),
                        0L, composer, 56, 8
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            15 -> {
                // The callback receives true exactly when no error was given; first is ignored.
                val callback = target as (Boolean) -> Any?
                callback.invoke(second as Throwable? == null)
                return Unit
            }

            16 -> {
                // On error the session is reset before the toast is shown; success does nothing.
                val activity = target as SessionActivity
                val error = second as Throwable?
                if (error != null) {
                    activity.appComponent().resetSession()
                    UiHelper.showErrorToast(activity, error)
                }
                return Unit
            }

            17 -> {
                // Renders item.data.title with every other text parameter left at its default,
                // using the same skip test as kind 10.
                val item = target as TitleItem
                val composer = first as androidx.compose.runtime.Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    Texts.text(
                        item.data.title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            18 -> {
                // second is tested against three types independently, so a value of more than one
                // of them gets each treatment in turn.
                val owner = target as c3.y_2
                val value = second
                if (value is u2.k_2) {
                    var tracked = owner.h
                    // owner.h is created on the first u2.k_2 value and kept for later ones.
                    if (tracked == null) {
                        tracked = p1.q0_2()
                        owner.h = tracked
                    }
                    tracked.j(value)
                    owner.f.c(value)
                }
                if (value is y1_2) {
                    owner.d(value)
                }
                if (value is ScopeUpdateScope) {
                    value.d()
                }
                return Unit
            }

            19 -> {
                // Reading the state, filling the pending set and taking the continuation all
                // happen under recomposer.b, so they see one consistent state.
                val recomposer = target as w1_2
                val changes = first as Set<*>
                synchronized(recomposer.b) {
                    // Changes arriving while the state is below Idle are dropped, and no
                    // continuation is taken.
                    if ((recomposer.t.value as Recomposer.State) >= Recomposer.State.Idle) {
                        val pending = recomposer.g
                        if (changes is w2.g_2) {
                            // Walk the scatter set's metadata groups and visit every occupied slot.
                            val scatterSet = changes.c
                            val elements = scatterSet.b
                            val metadata = scatterSet.a
                            // lastIndex is metadata.size - 2; when it is negative there are no
                            // groups and the walk is skipped.
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var groupIndex = 0
                                while (true) {
                                    var slots = metadata[groupIndex]
                                    // The slot loop is entered unless every byte of the word has
                                    // its high bit set and its low bit clear; within it, a byte
                                    // below 128 marks an occupied slot.
                                    if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                        // Example with lastIndex 2: groups 0 and 1 get count 8,
                                        // because a negative difference inverts to a value with a
                                        // clear top bit, while group 2 gets 7, because the inverse
                                        // of 0 is -1 and its top bit is 1.
                                        val count = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                        for (slot in 0 until count) {
                                            if ((slots and 0xffL) < 128L) {
                                                // Index is group * 8 + slot, e.g. group 1 slot 3
                                                // reads elements[11].
                                                val element = elements[(groupIndex shl 3) + slot]
                                                // Elements of type f3.z_2 are added only when e(1)
                                                // is true; every other occupied element is added.
                                                if (element !is f3.z_2 || element.e(1)) {
                                                    pending.d(element)
                                                }
                                            }
                                            // Moves the next slot's byte into the low eight bits.
                                            slots = slots shr 8
                                        }
                                        // Only the last group has a count below 8, so the walk
                                        // ends there.
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (groupIndex == lastIndex) {
                                        break
                                    }
                                    groupIndex++
                                }
                            }
                        } else {
                            // The same filter as the slot walk, for change sets of any other type.
                            for (element in changes) {
                                if (element is f3.z_2 && !element.e(1)) {
                                    continue
                                }
                                pending.d(element)
                            }
                        }
                        // Can be null, in which case nothing is resumed below.
                        continuation = recomposer.v()
                    }
                }
                continuation?.resumeWith(Result.success(Unit))
                return Unit
            }

            20 -> {
                // Sends the whole change set at most once, as soon as one element qualifies:
                // anything not of type f3.z_2, or one whose e(4) is true; trySend returns without
                // suspending.
                val channel: SendChannel<Set<*>> = target as Channel<Set<*>>
                val changes = first as Set<*>
                if (changes is w2.g_2) {
                    // Walk the scatter set's metadata groups and visit every occupied slot.
                    val scatterSet = changes.c
                    val elements = scatterSet.b
                    val metadata = scatterSet.a
                    val lastIndex = metadata.size - 2
                    // Same slot walk as kind 19, but it returns at the first qualifying element
                    // instead of visiting the rest.
                    if (lastIndex >= 0) {
                        var groupIndex = 0
                        while (true) {
                            var slots = metadata[groupIndex]
                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                val count = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                for (slot in 0 until count) {
                                    if ((slots and 0xffL) < 128L) {
                                        val element = elements[(groupIndex shl 3) + slot]
                                        if (element !is f3.z_2 || element.e(4)) {
                                            channel.trySend(changes)
                                            return Unit
                                        }
                                    }
                                    slots = slots shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (groupIndex == lastIndex) {
                                break
                            }
                            groupIndex++
                        }
                    }
                    // A scatter set with no qualifying element sends nothing.
                    return Unit
                }
                // any also stops at the first match, and an empty set sends nothing.
                if (changes.any { it !is f3.z_2 || it.e(4) }) {
                    channel.trySend(changes)
                }
                return Unit
            }

            21 -> {
                val state = target as f1_2
                // first must be a Float; a boxed Double would fail this cast.
                val value = first as Float
                state.floatValue = value
                return Unit
            }

            22 -> {
                // The action button is re-enabled before either outcome is handled, so it is
                // usable again after success and after failure.
                val fragment = target as CertificateFragment
                val result = first as Unit?
                val error = second as Throwable?
                fragment.actionButton?.isEnabled = true
                // The result type is Unit, so a non-null first means the operation completed.
                if (result != null) {
                    fragment.onCompleted()
                }
                if (error != null) {
                    val activity = fragment.activity
                    // While fragment.activity is null, the error is not shown.
                    if (activity != null) {
                        UiHelper.showMessage(activity, ErrorFormatter.messageOf(error))
                    }
                }
                return Unit
            }

            else -> {
                // Every kind not listed above, including out-of-range values, ends up here; only
                // errors are shown, and only while the fragment's context is non-null.
                val fragment = target as InvoiceFragment
                val error = second as Throwable?
                val context = fragment.context
                if (context != null && error != null) {
                    UiHelper.showErrorToast(context, error)
                }
                return Unit
            }
        }
    }
}

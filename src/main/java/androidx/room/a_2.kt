/*
 * Bundles many small no-argument actions into one callable type: c holds a kind number, d, e and q
 * hold up to three captured values, and invoke casts those values back according to c and runs the
 * matching branch. The branches range from opening a database connection with its first-open setup
 * to launching coroutines, showing dialogs and toasts, writing Compose state and rebuilding lists.
 * Callers must pass values whose runtime types match the casts of the chosen kind, or invoke fails
 * with a ClassCastException. Captured state holders are read only when invoke runs, so each call
 * sees their current value.
 */
package androidx.room

import u2.*
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.webkit.CookieManager
import android.widget.Toast
import app.ui6.AuthFragment
import app.ui6.WebViewCallback
import callbacks.FileCallback
import chat.ChatItem
import app.checkout.form.ResultFlow
import com.google.crypto.tink.shaded.protobuf.o1_2
import app.dialog2.UiHelper
import app.form2.FormFieldViewModel
import app.ui6.AuthFragmentBinding as FileItemBinding
import app.form6.FormActions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.sqlite.execSQL
import app.ui2.MarkMessageShownSuspend
import meters.CounterRepository
import meters.MeterItem
import meters.MeterItemParams
import meters.ResultLevel
import meters.ValueSource
import nav.combineItems
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.app.api.messages.GxMessage
import ru.sellenex.app.api.messages.IAsyncGxMessages
import app.serialization2.CLocalDate
import androidx.compose.runtime.MutableState
import androidx.room.RoomDatabase.JournalMode as c0_2
import app.util2.MeterLookup
import o3.a
import androidx.room.DatabaseConfiguration

class a_2 : () -> Any? {
    /**
     * Kind selector: values 0 through 13 pick a branch of invoke, and any other value runs the
     * final cookie-clearing branch.
     */
    @JvmField
    val c: Int

    /**
     * d, e and q hold the captured values, and their type and meaning depend on c.
     */
    @JvmField
    val d: Any?

    @JvmField
    val q: Any?

    @JvmField
    val e: Any?

    constructor(kind: Int, firstArg: Any?, secondArg: Any?, thirdArg: String?) {
        this.c = kind
        this.d = firstArg
        // This overload stores its third argument in q and its second in e, while the next one
        // keeps positional order, so the same values given to the wrong overload swap e and q.
        this.q = thirdArg
        this.e = secondArg
    }

    constructor(firstArg: Any?, secondArg: Any?, thirdArg: Any?, kind: Int) {
        this.c = kind
        this.d = firstArg
        this.e = secondArg
        this.q = thirdArg
    }

    /**
     * Always builds kind 12, storing composer in d, changes in e and scope in q.
     */
    constructor(composer: androidx.compose.runtime.Composer?, changes: v2.a_2?, scope: c2_2?, marker: z0_2?) {
        this.c = 12
        this.d = composer
        this.e = changes
        this.q = scope
    }

    override fun invoke(): Any? = when (c) {
        0 -> {
            val manager = d as a0_2
            val holder = e as DriverHolder
            val fileName = q as String
            // b is true only while a0_2.a runs below, so reaching here with it set means an open
            // was started from inside that setup; it fails at once instead of nesting a second
            // initialization.
            if (manager.b) {
                throw IllegalStateException(
                    "Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?"
                )
            }
            val connection = (holder.d as androidx.sqlite.SQLiteDriver).open(fileName)
            // When a is false the first-open setup runs with b raised, and the finally resets b
            // even if a0_2.a throws, so a later open is not reported as recursive.
            if (!manager.a) {
                try {
                    manager.b = true
                    a0_2.a(manager, connection)
                } finally {
                    manager.b = false
                }
            } else {
                // Otherwise only per-connection settings apply: synchronous NORMAL when the
                // configured journal mode is write-ahead logging and FULL for any other mode, then
                // a0_2.b and the onOpen callback held in d.
                if (manager.c.journalMode == c0_2.WRITE_AHEAD_LOGGING) {
                    connection.execSQL("PRAGMA synchronous = NORMAL")
                } else {
                    connection.execSQL("PRAGMA synchronous = FULL")
                }
                a0_2.b(connection)
                manager.d.onOpen(connection)
            }
            // Both paths return the opened connection as the result of this kind.
            connection
        }
        1 -> {
            val scope = d as CoroutineScope
            val messages = e as IAsyncGxMessages
            val message = q as GxMessage
            // launch returns at once, so marking the message happens later in the scope's
            // coroutine and its outcome is not seen here.
            scope.launch(block = MarkMessageShownSuspend(messages, message))
            Unit
        }
        2 -> {
            val context = d as Context
            val error = e as Throwable
            val flow = q as ResultFlow
            // The OK action is built by com.fensanix.sdk.a_2 with kind 2, flow and error.
            UiHelper.createErrorDialog(context, error, onClickOk = com.fensanix.sdk.a_2(2, flow, error)).show()
            Unit
        }
        3 -> {
            val context = d as Context
            val text = q as String
            val function = e as () -> Unit
            // o1_2.d receives the context and text first, and the stored callback runs only after
            // it returns.
            o1_2.d(context, text)
            function()
            Unit
        }
        4 -> {
            val first = d as ChatItem
            val second = e as ChatItem
            // The list is read from the state at invoke time, so later updates to that state are
            // seen.
            @Suppress("UNCHECKED_CAST") val items = (q as MutableState<*>).value as List<ChatItem>
            combineItems(items, 1.0f, first, second)
        }
        5 -> {
            val field = q as kl.a_2
            "Attempting to assign conflicting values '" + d + "' and '" + e + "' to field '" + field.name + "'"
        }
        6 -> {
            val scope = d as CoroutineScope
            val text = q as String
            val target = e as MutableState<*>
            // The coroutine block is s0_2 built from text, target, null and 28, cast to the block
            // type launch expects.
            scope.launch(block = s0_2(text, target, null, 28) as suspend CoroutineScope.() -> Unit)
            Unit
        }
        7 -> {
            val viewModel = d as FormFieldViewModel
            val value = e as GxPossibleValue
            @Suppress("UNCHECKED_CAST")
            (q as MutableState<Boolean>).value = true
            viewModel.onInput(value.id)
            Unit
        }
        8 -> {
            val state = d as MutableState<*>
            val onValue = e as (String) -> Unit
            val color = q as MutableState<*>
            // A null name does nothing: the colour state is not read and onValue is not called.
            val name = state.value as String?
            if (name != null) {
                (color.value as o3.s_2).a
                onValue(name)
            }
            Unit
        }
        9 -> {
            val item = d as MeterItem
            val text = q as String?
            val repository = e as CounterRepository
            // Returns new params only when the typed value differs from the stored one and passes
            // the expense check; null means there is nothing to update.
            val parsed = item.params
            var updated: MeterItemParams? = null
            // Null text gives a null indication, which counts as a change whenever newIndication
            // is currently set.
            val indication = if (text != null) MeterLookup.parseDecimal(item.point, text) else null
            if (parsed.newIndication != indication) {
                // An ERROR level from the second component of calculateExpense rejects the value,
                // and the kind returns null.
                if (repository.calculateExpense(indication, item).component2() != ResultLevel.ERROR) {
                    val now = System.currentTimeMillis()
                    // Source is WITH_FIX when a recognized raw value exists, else PHOTO when an
                    // image URL is set, else NONE; for example, recognizedRaw null with
                    // imageToShowUrl set gives PHOTO.
                    val source = if (parsed.recognizedRaw != null) {
                        ValueSource.WITH_FIX
                    } else {
                        if (parsed.imageToShowUrl != null) ValueSource.PHOTO else ValueSource.NONE
                    }
                    updated = parsed.copy(
                        newIndication = indication,
                        newIndicationTime = now,
                        recognizeType = source,
                    )
                }
            }
            updated
        }
        10 -> {
            val activity = d as Activity
            val form = e as GxForm?
            val dialog = q as DialogInterface
            // form!! throws if no form was captured, and handleState runs before cancel, so an
            // exception there leaves the dialog open.
            FormActions.handleState(activity, with(FormActions) { form!!.resolveState() })
            dialog.cancel()
            Unit
        }
        11 -> {
            val context = d as Context
            val intent = e as Intent
            val label = q as String
            // runCatching turns any exception from startActivity into a failed result, so a failed
            // launch shows a toast instead of propagating.
            val result = runCatching { context.startActivity(intent) }
            val failure = result.exceptionOrNull()
            if (failure != null) {
                if (failure is ActivityNotFoundException) {
                    // A missing handler gets a long toast naming the label; any other failure gets
                    // a short toast with its message or a fixed fallback text.
                    Toast.makeText(context, "Не установлено приложений для открытия ссылок вида $label", Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(context, failure.message ?: "Не удалось открыть ссылку", Toast.LENGTH_SHORT).show()
                }
            }
            Unit
        }
        12 -> {
            // Runs B with the given change list and scope installed, restoring the previous state afterwards.
            val composer = d as ComposerInternals
            val slot = e as v2.a_2
            val icon = q as c2_2
            // Each saved field is restored in its own finally, innermost first, so a throw from B
            // still leaves M.b, G, o, v and e as they were.
            val scope = composer.M
            val previousSlot = scope.b
            try {
                scope.b = slot
                val previousIcon = composer.G
                val previousGroups = composer.o
                val previousKeys = composer.v
                // o and v are cleared only while B runs and put back afterwards.
                composer.o = null
                composer.v = null
                try {
                    composer.G = icon
                    val inserting = scope.e
                    try {
                        // e is forced to false while B runs.
                        scope.e = false
                        composer.B(null, null)
                    } finally {
                        scope.e = inserting
                    }
                } finally {
                    composer.G = previousIcon
                    composer.o = previousGroups
                    composer.v = previousKeys
                }
            } finally {
                scope.b = previousSlot
            }
            Unit
        }
        13 -> {
            val anchor = d as Anchor?
            val writer = e as h2_2
            val source = q as v2.j0_2
            if (anchor != null) {
                // With an anchor, a is called with the distance from t to the anchor's position
                // c(anchor); without one the writer is not moved.
                writer.a(writer.c(anchor) - writer.t)
            }
            val window = g3.b_2.a(writer, null, writer.t, null)
            // leading is null when the window is empty; m then gets null and its entries are
            // appended unchanged.
            val last = window.lastOrNull()
            val leading = last?.a
            var entries = source.m(leading)
            if (leading != null) {
                if (entries.isNotEmpty()) {
                    // The first entry is replaced by one pointing at the last index of the current window.
                    val tail = entries.drop(1)
                    entries = listOf(g3.c_2(null, leading)) + tail
                }
            }
            (window + entries)
        }
        else -> {
            val fragment = d as AuthFragment
            val binding = e as FileItemBinding
            val text = q as String
            // Pending items are cleared before cookies are removed, and the FileCallback built
            // with 3 and text gets the removal result through WebViewCallback once the cookie
            // manager finishes.
            fragment.pendingItems.clear()
            val callback = FileCallback(binding, 3, text)
            val cookieManager = CookieManager.getInstance()
            val wrapped = WebViewCallback(callback)
            cookieManager.removeAllCookies(wrapped as android.webkit.ValueCallback<Boolean>)
            Unit
        }
    }
}

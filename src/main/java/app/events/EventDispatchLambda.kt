/*
 * Runs one of several unrelated actions chosen by the integer branch, casting the loosely typed
 * receiver, argument, extra and call-time value to what that branch expects. The actions are an
 * error toast, a sync send, sync-task launches, parsing native event strings, syncing Compose
 * flags, push-code confirmation, device registration and submitting a four-character code. A cast
 * that does not fit the chosen branch throws at invoke time.
 */
package app.events

import abonent.payment.fromJson
import android.util.Log
import app.auth3.UnlockViewModel
import app.barcode.ActionSource
import app.dispatch.TaskDispatcher
import app.form2.FormFieldViewModel
import app.form2.FormMarker
import app.flow2.TemplateTask
import app.cards.DispatchLambda as JsonConfigLambda
import app.material.ActionTarget
import app.material.SyncTask
import app.network.ApiClientManager
import app.push.PushService
import app.session.EventPayload as ActionKind
import app.session.AddTemplate
import app.session.ReloadAccountEvent
import app.session.SberPay
import app.session.Test
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.sync.Snapshot
import app.sync.SyncRequest
import app.util2.AppComponent
import app.util2.InvoiceUtils
import app.util2.ObjectNames
import kotlinx.serialization.json.Json
import app.dialog2.UiHelper
import app.CommonApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import ru.sellenex.kmp.rpc.rpcmobile.BindResult
import ru.sellenex.kmp.rpc.rpcmobile.DeviceTypeEnum

internal class EventDispatchLambda(private val branch: Int, private var receiver: Any?, private val argument: Any?, private val extra: Any?) {
    suspend fun invoke(value: Any?): Any? = when (branch) {
        // This is the failure path of account binding: toast the error's root message, then run
        // the completion callback so the caller still finishes.
        0 -> {
            (receiver as SessionHolder).appComponent.application.let { app ->
            UiHelper.showToast(app, InvoiceUtils.rootMessage(argument as Throwable))
            }
            (extra as () -> Unit)()
        }
        1 -> (value as Snapshot).sendSync(argument as SyncRequest, extra as Long)
        2 -> {
            val scope = value as CoroutineScope
            // UNDISPATCHED runs each task in the current thread until its first suspension, so
            // both tasks start before this branch returns.
            scope.launch(start = CoroutineStart.UNDISPATCHED, block = SyncTask(argument as ActionSource, extra as ActionTarget, 1)::launch)
            scope.launch(start = CoroutineStart.UNDISPATCHED, block = SyncTask(argument, extra, 2)::launch)
        }
        3 -> {
            val scope = argument as CoroutineScope
            val app = (extra as ApiClientManager).application
            val description = value as String
            Log.d(ObjectNames.describeClass(scope), "Event in native Android: $description")

            val json = Json { JsonConfigLambda(9)(this) }
            // "EXT_NEED_RELOAD_ACCOUNT" splits into four parts, while a plain "PING" gives one
            // part and therefore no event.
            val parts = description.split("_")

            // A single part without the "EXT" prefix carries no event
            val event: ActionKind? = if (parts.firstOrNull() != "EXT" && parts.size == 1) {
                null
            } else {
                // Every part after the first is rejoined, so underscores inside the payload
                // survive: "EXT_{"a_b":1}" gives {"a_b":1}.
                val payload = parts.drop(1).joinToString(separator = "_")
                // The reload check upper-cases the whole string, so any letter case matches.
                // Anything else is decoded as JSON, and a decode failure becomes null instead of
                // throwing.
                when (description.uppercase()) {
                    "EXT_NEED_RELOAD_ACCOUNT" -> ReloadAccountEvent
                    else -> runCatching { json.decodeFromString(ActionKind.serializer(), payload) }.getOrNull()
                }
            }

            when (event) {
                is SberPay -> Unit
                is Test -> {
                    Log.d(ObjectNames.describeClass(scope), "Event in native Android: TEST ${event.params} success")
                }
                is AddTemplate -> {
                    val result = runCatching { event.bindResult.fromJson(BindResult::class.java) as BindResult? }.getOrNull()
                    app.session.applyBindResult(result)
                    Log.d(ObjectNames.describeClass(scope), "Event in native Android: AddTemplate $result success")
                }
                // The dispatcher task is created and run inside the callback passed to
                // loadCredentials, not here.
                ReloadAccountEvent -> app.session.loadCredentials { TaskDispatcher(scope, 24)() }
                null -> Unit
            }
        }
        4 -> {
            val stateRef = extra as MutableState<Boolean>
            val cartTemplateState = argument as State<String?>

            // The flag becomes true only when the state text is non-null and equals the receiver
            // string, for example "t1" and "t1". Otherwise it becomes false, and it is written
            // only when its value changes.
            if (cartTemplateState.value != null && cartTemplateState.value == receiver as String) {
                if (!stateRef.value) stateRef.value = true
            } else if (stateRef.value) {
                stateRef.value = false
            }
            Unit
        }
        6 -> {
            // The first string goes to onInput only when the observed number is -1.
            if ((extra as State<Number>).value.toInt() == -1) {
                (receiver as FormFieldViewModel).onInput((argument as List<String>).first())
            }
            Unit
        }
        7 -> {
            val scope = receiver as CoroutineScope
            // A failure is logged with its root message, a success is logged at info level, and
            // the Result is returned.
            runCatching {
                (value as CommonApi).iRpcMobile.pushConfirm(argument as String)
            }
                .onFailure { throwable ->
                    Log.e(ObjectNames.describeClass(scope), "push confirm code error: ${InvoiceUtils.rootMessage(throwable)}", throwable)
                }
                .also { if (it.isSuccess) Log.i(ObjectNames.describeClass(scope), "push confirm code authorized") }
        }
        8 -> (receiver as PushService).application.let { app ->
            if (app.startupDone && app.session.isLoggedIn()) {
                runCatching {
                    AppComponent.componentOf(app).registerDevice(argument as String, extra as DeviceTypeEnum)
                    Unit
                }
            }
            Unit
        }
        9 -> {
            val value = (argument as State<Number>).value.toFloat()
            val value2 = (extra as State<Number>).value.toFloat()
            // The callback fires only when both values are non-zero, so 0 and 5 are skipped while
            // 3.5 and 5 are passed.
            if (value != 0f && value2 != 0f)
                (receiver as (Float, Float) -> Unit).invoke(value, value2)
            Unit
        }
        5 -> {
            val marker: FormMarker? = (extra as MutableState<FormMarker?>).value
            Unit
        }
        else -> {
            // One to three characters clear the extra state to "". Exactly four characters take
            // the code, clear the input and launch the unlock task. Empty or longer input is left
            // alone.
            when ((argument as MutableState<String>).value.length) {
                1, 2, 3 -> (extra as MutableState<String?>).value = ""
                4 -> {
                    val otp = argument.value
                    argument.value = ""
                    (receiver as UnlockViewModel).viewModelScope.launch(block = TemplateTask(receiver!!, otp, 5)::launch)
                }
            }
            Unit
        }
    }
}

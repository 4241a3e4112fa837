/*
 * Runs one suspend operation picked by an integer kind, casting the untyped receiver and argument
 * to whatever that branch expects and handing back an untyped result for the caller to cast. Each
 * call site must pair its kind with matching types; for example, ChequeLoader passes 0, itself and
 * a pacs id string. A mismatched receiver or argument fails with ClassCastException at that
 * branch's first cast. The branches cover RPC fetches with conversion to app models, a synthetic
 * press and release, an anchored drag and biometric authentication.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.session

import android.app.Activity
import androidx.compose.material3.internal.AnchoredDragScope
import androidx.fragment.app.FragmentActivity as o0_2
import app.actions.RepositoryActionExecutor
import app.biometric.BiometricAuth
import app.flow.coroutines.ChequeSource
import app.flow.coroutines.ErrorResult
import app.flow.coroutines.LoadResult
import androidx.compose.material3.internal.DraggableAnchors
import androidx.compose.foundation.interaction.MutableInteractionSource as Collector
import androidx.compose.foundation.interaction.PressInteraction.Press as PointerDownEvent
import androidx.compose.foundation.interaction.PressInteraction.Release as PointerUpEvent
import app.formui.toAccount
import app.formui.toHistoryItem
import app.rpc.RpcSetup
import androidx.compose.material3.internal.AnchoredDraggableState as ScanSession
import androidx.compose.ui.geometry.Offset
import app.ui6.VotesFragment
import app.util2.AppComponent
import app.util2.ErrorMessages
import cart.PageLoader
import meters.CounterRepository
import meters.MeterHistoryItem
import meters.MetersItem
import app.debug.createLogger
import sdk.repository.actions.RepositoryActionFunction
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import kotlinx.coroutines.delay
import kotlinx.coroutines.CancellationException

/**
 * Runs one of several suspend calls, chosen by [kind], against [receiver] with [argument].
 */
class RpcCallLambda(private val kind: Int,
        private val receiver: Any?,
        private val argument: Any?) {

    /**
     * Branch 3 returns a Pair of the load result and true. The other branches yield their last
     * expression or an explicit return, so callers cast the Any? back themselves.
     */
    suspend fun run(): Any? {
        return when (kind) {
            0 -> {
                val loader = receiver as ChequeLoader
                val rpc = loader.service.rpcMobile
                // The id string is parsed with toLong before the RPC call, so "123" becomes 123L
                // and a non-numeric id throws NumberFormatException.
                var __result = rpc.getCheque((argument as String).toLong())
                __result
            }
            1 -> {
                val loader = receiver as PageLoader
                val rpc = loader.service.rpcMobile
                rpc.setupRpc(RpcSetup(13))
                var __result = rpc.getChildAbonentService(listOf(argument as String))
                // A null response becomes an empty list and null elements are dropped, so this
                // branch never returns null.
                return __result?.filterNotNull() ?: emptyList<AbonentService>()
            }
            2 -> {
                val interaction = argument as Collector
                // The release emitted below wraps this same press object, so collectors can pair
                // the two events.
                val down = PointerDownEvent(Offset.Unspecified)
                interaction.emit(down)
                // If the coroutine is cancelled during this 120 ms wait, only the press has been
                // emitted.
                delay(120L)
                interaction.emit(PointerUpEvent(down))
                Unit
            }
            3 -> {
                val due = argument as ChequeSource
                // Any Throwable from load other than cancellation, not only exceptions, becomes an
                // ErrorResult carrying the current status code.
                val result: LoadResult = try {
                    due.load(true)
                } catch (err: CancellationException) {
                    // Cancellation is rethrown so it propagates instead of being turned into an
                    // ErrorResult by the catch below.
                    throw err
                } catch (err: Throwable) {
                    ErrorResult(due.statusSource().code(), err)
                }
                // The second element of the pair is always true.
                return result to true
            }
            4 -> {
                val activity = receiver as Activity
                val validatorState = AppComponent.from(activity).actionRunner()
                val cert = argument as String
                var __result = RepositoryActionExecutor(16)
                validatorState.execute(activity, __result, RepositoryActionFunction(cert, 18))
            }
            5 -> {
                val repository = receiver as CounterRepository
                val rpc = repository.service.rpcMobile
                // The history is fetched for the service's current pan, while the argument only
                // supplies the meter list used in the conversion.
                val currentPan = repository.service.getCurrentPan()
                val raw = rpc.getCounterHistory(currentPan)
                val out = ArrayList<MeterHistoryItem>()
                val session = argument as List<*>
                // A null response or null item list returns an empty list early, and null items
                // are skipped.
                for (item in raw?.items?.filterNotNull() ?: return emptyList<MeterHistoryItem>()) {
                    // Each item is converted on its own, so one that fails is logged and skipped
                    // while the rest are still added.
                    val result = runCatching {
                        item.toHistoryItem(session as List<MetersItem>)
                    }
                    result.exceptionOrNull()?.let { error ->
                        createLogger(3, repository).error(ErrorMessages.describe(error), error)
                    }
                    result.getOrNull()?.let { history ->
                        out.add(history)
                    }
                }
                return out
            }
            6 -> {
                val reason = argument as String
                val rpc = (receiver as CounterRepository).service.rpcMobile
                var __result = rpc.getCounterGroup(reason)
                var result: AbonentService? = __result
                // A null group throws with the reason in its message; toAccount receives a
                // separate message for data it rejects.
                result ?: throw IllegalStateException("Не удалось получить группу счетчиков $reason")
                return result.toAccount("Группа счетчиков $reason содержит некорректные данные")
            }
            7 -> {
                val host = receiver as ScanSession<Any?>
                host.anchoredDrag(block = argument as suspend AnchoredDragScope.(DraggableAnchors<Any?>) -> Unit)
                Unit
            }
            else -> {
                // Every kind not matched above, including negative values, lands here.
                val controller = receiver as VotesFragment
                val title = controller.title
                val callback = argument as o0_2
                BiometricAuth.authenticate(title, callback)
            }
        }
    }
}

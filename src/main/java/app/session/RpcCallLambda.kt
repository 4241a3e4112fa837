package app.session

import android.app.Activity
import androidx.compose.material3.internal.a_2
import androidx.fragment.app.o0_2
import app.actions.RepositoryActionExecutor
import app.biometric.BiometricAuth
import app.flow.coroutines.ChequeSource
import app.flow.coroutines.ErrorResult
import app.flow.coroutines.LoadResult
import app.flow.coroutines.SwitchingSuspendLambda
import app.interaction.Collector
import app.interaction.PointerDownEvent
import app.interaction.PointerUpEvent
import app.formui.CounterMapper
import app.rpc.RpcSetup
import app.scan.ScanSession
import app.scroll.ScrollState
import app.ui6.VotesFragment
import app.util2.AppComponent
import app.util2.ErrorMessages
import cart.PageLoader
import meters.CounterRepository
import meters.MeterHistoryItem
import sdk.repository.actions.RepositoryActionFunction
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import kotlinx.coroutines.delay

/**
 * Runs one of several suspend calls, chosen by [kind], against [receiver] with [argument].
 */
class RpcCallLambda(private val kind: Int,
        private val receiver: Any?,
        private val argument: Any?) {

    /**
     * The result type depends on kind, and every cast throws ClassCastException when receiver or
     * argument does not match the chosen kind.
     */
    suspend fun run(): Any? {
        return when (kind) {
            0 -> {
                val loader = receiver as ChequeLoader
                val rpc = loader.service.rpcMobile
                // The id arrives as a String, so a non-numeric value throws NumberFormatException
                // before any call is made.
                var __result = rpc.getCheque((argument as String).toLong())
                __result
            }
            1 -> {
                val loader = receiver as PageLoader
                val rpc = loader.service.rpcMobile
                // Setup runs before the child-service request on the same rpc object, so that
                // request sees this setup.
                rpc.setupRpc(RpcSetup(13))
                var __result = rpc.getChildAbonentService(listOf(argument as String))
                // A null response gives an empty list, and null entries are dropped.
                return __result?.filterNotNull() ?: emptyList()
            }
            2 -> {
                val interaction = argument as Collector
                val down = PointerDownEvent(9205357640488583168L)
                interaction.emit(down)
                // Down and up are 120 ms apart, and the up event wraps the same down instance so
                // the two form a pair.
                delay(120L)
                interaction.emit(PointerUpEvent(down))
                Unit
            }
            3 -> {
                val due = argument as ChequeSource
                // Any Throwable from load, not only exceptions, becomes an ErrorResult carrying
                // the current status code.
                val result: LoadResult = try {
                    due.load(true)
                } catch (err: Throwable) {
                    ErrorResult(due.statusSource().code(), err)
                }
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
                val currentPan = repository.service.getCurrentPan()
                val raw = rpc.getCounterHistory(currentPan)
                val out = ArrayList<MeterHistoryItem>()
                val session = argument as List<*>
                // A null history or null item list returns an empty list at once, and null items
                // are skipped.
                for (item in raw?.items?.filterNotNull() ?: return emptyList<MeterHistoryItem>()) {
                    // A failing item is logged and left out while the rest are still mapped in
                    // their original order.
                    val result = runCatching {
                        CounterMapper.toHistoryItem(item, session)
                    }
                    result.exceptionOrNull()?.let { error ->
                        repository.sessionFactory.error(ErrorMessages.describe(error), error)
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
                // A missing group fails with the reason in the message rather than returning null.
                result ?: throw IllegalStateException("Не удалось получить группу счетчиков $reason")
                return CounterMapper.toCounterGroup(result, "Группа счетчиков $reason содержит некорректные данные")
            }
            7 -> {
                val host = receiver as ScanSession
                val state = ScrollState(
                        host, 0)
                val flow = SwitchingSuspendLambda(
                        argument as Function3<*, *, *, *>, host, null, 11)
                a_2.a(state, flow)
                Unit
            }
            else -> {
                // Any kind outside 0 to 7 lands here.
                val controller = receiver as VotesFragment
                val title = controller.title
                val callback = argument as o0_2
                BiometricAuth.authenticate(title, callback)
            }
        }
    }
}

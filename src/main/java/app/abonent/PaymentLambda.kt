/*
 * Runs one of several suspend jobs picked by kind, casting the three untyped slots to whatever
 * that job needs: a market search for SearchSession, a counter-group reload, a scan-session drag,
 * a meter lookup for ScanActivity, or a payment-sum request. The creator must pair each kind with
 * matching slot types, or invoke throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.abonent

import androidx.compose.material3.internal.AnchoredDragScope
import androidx.compose.material3.internal.DraggableAnchors
import app.formui.toAccount
import app.belrera.PaySummCalculator
import app.runtime.Failure
import app.runtime.Success
import androidx.compose.material3.internal.AnchoredDraggableState as ScanSession
import app.ui6.MeterHolder
import app.util2.AppComponentAccess
import app.util2.ResultWrapper
import meters.CounterRepository
import meters.MetersItem
import ru.sellenex.android.app.ui.ScanActivity
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.PayFinances
import java.util.concurrent.CancellationException

@Suppress("UNCHECKED_CAST")
class PaymentLambda(
    private val label: Any?,
    private val query: Any?,
    private val extra: Any?,
    private val kind: Int,
) : suspend () -> Any? {

    /**
     * Kind 1 needs only the repository, which goes in extra.
     */
    constructor(repo: CounterRepository) : this(null, null, repo, 1)

    /**
     * Kind 4 falls through to the else branch, so any kind above 3 gives the payment-sum job.
     */
    constructor(calculator: PaySummCalculator, finances: PayFinances) : this(null, calculator, finances, 4)

    override suspend fun invoke(): Any? = when (kind) {
        // Market search requested by SearchSession.submitQuery
        0 -> ResultWrapper.wrap(
            runCatching {
                val session = label as SearchSession
                val pan = query as String
                val ps = extra as String
                // Errors from the search end up in the wrapped Result rather than being thrown,
                // and a null reply becomes an empty list.
                session.service.rpcMobile.simpleMarketSearchServices(pan, ps)
                    ?.filterNotNull()
                    ?: emptyList()
            }
        )

        // Reloads the counter groups, keyed by group id; broken groups are skipped
        1 -> {
            val repo = extra as CounterRepository
            val service = repo.service
            val raw = service.rpcMobile.getCounters(service.getCurrentPan())?.filterNotNull() ?: emptyList<AbonentService>()
            val result = ArrayList<MetersItem>()
            for (counter in raw) {
                // A group whose conversion throws is dropped, so one bad group does not stop the
                // others from loading.
                val converted = runCatching {
                    counter.toAccount(
                        "Группа счетчиков ${counter.guid} содержит некорректные данные",
                    )
                }.getOrNull()
                if (converted != null) result.add(converted)
            }
            // If two groups share a groupId, the later one in the list wins.
            val map = result.associateBy { it.groupId }
            // Listeners are told of the change only after the whole map has been built.
            repo.emitChange()
            map
        }

        // Passes the value to the scan session and collects its updates
        2 -> {
            val session = label as ScanSession<Any?>
            // Here query is the target value and extra is the drag block, and the result is always
            // Unit.
            session.anchoredDrag(query, block = extra as suspend AnchoredDragScope.(DraggableAnchors<Any?>, Any?) -> Unit)
            Unit
        }

        // Looks up a meter of a counter group for ScanActivity
        3 -> {
            val repo = AppComponentAccess.from(label as ScanActivity).indicationRepository()
            val group = repo.fetchCounter(query as String, false)
            // The false argument is passed as given to fetchCounter, and the meter is chosen by
            // the id in extra.
            val counter = group.findMeter(extra as String)
            MeterHolder(counter)
        }

        // Requests the payment sum for the chosen payment method
        else -> {
            val viewModel = query as PaySummCalculator
            val request = extra as PayFinances
            val outcome = runCatching {
                // A null sum is turned into an exception, so it ends up as a Failure with the
                // message below.
                viewModel.service.rpcMobile.getPaySumm(request)
                    ?: throw Exception(
                        "Невозможно получить сумму платежа по этому способу оплаты, попробуйте другой способ",
                    )
            }
            outcome.fold(
                onSuccess = { Success(it) },
                onFailure = { e ->
                    if (e is CancellationException) throw e
                    Failure(e)
                },
            )
        }
    }
}

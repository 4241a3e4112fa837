/*
 * Computes payment sums through a ChequeService. calcPaySum asks the RPC for the sum of the given
 * finances and turns a null reply into an error. loadCartInfo hands off to FetchCartInfo, which
 * uses this calculator's service. The class also holds a logger and a coroutine scope on the IO
 * dispatcher.
 */
package app.belrera

import app.cookies.IoDispatchers
import app.debug.createLogger
import app.runtime.GxResult
import app.session.ChequeService
import app.util2.wrap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import ru.sellenex.kmp.rpc.rpcmobile.PayFinances
import ru.sellenex.kmp.rpc.rpcmobile.PaySumm

class PaySummCalculator(
    val service: ChequeService,
    val formId: String,
) {
    val logger = createLogger(3, this)

    // Скоуп с SupervisorJob на IO-диспетчере, ошибки уходят в PaySummExceptionHandler
    val scope: CoroutineScope = run {
        val handler = PaySummExceptionHandler(CoroutineExceptionHandler, this)
        // A SupervisorJob keeps one failed child coroutine from cancelling its siblings or the
        // scope.
        val job = SupervisorJob()
        CoroutineScope(job + IoDispatchers.io + CoroutineName("PaySummCalculatorScope") + handler)
    }

    /**
     * Asks the server for the sum and commission of paying these finances.
     */
    suspend fun calcPaySum(payFinances: PayFinances): GxResult<PaySumm> = runCatching {
        // Both a null reply and an RPC exception end up in the Result that wrap converts.
        service.rpcMobile.getPaySumm(payFinances) ?: throw Exception("Не удалось рассчитать сумму оплаты")
    }.wrap()

    suspend fun loadCartInfo(uuid: String, cartNumber: Int) = FetchCartInfo(this, uuid, cartNumber)()
}

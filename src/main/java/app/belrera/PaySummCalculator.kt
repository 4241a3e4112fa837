package app.belrera

import app.cookies.IoDispatchers
import app.debug.createLogger
import app.session.ChequeService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

internal class PaySummCalculator(
    val service: ChequeService,
    val formId: String,
) {
    val logger = createLogger(3, this)

    // Скоуп с SupervisorJob на IO-диспетчере, ошибки уходят в PaySummExceptionHandler
    val scope: CoroutineScope = run {
        // Uncaught exceptions from coroutines in this scope go to PaySummExceptionHandler.
        val handler = PaySummExceptionHandler(CoroutineExceptionHandler, this)
        // With SupervisorJob a failing child cancels neither the scope nor its siblings.
        val job = SupervisorJob()
        CoroutineScope(job + IoDispatchers.io + CoroutineName("PaySummCalculatorScope") + handler)
    }
}

package app.belrera

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Logs a failure of a pay-sum calculation instead of letting it crash the app.
 */
class PaySummExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val calculator: PaySummCalculator,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("PaySummCalculator", "${calculator.formId}: ${exception.message}", exception)
    }
}

/*
 * Fetches cart info for a UUID and cart number through the calculator's RPC service and returns it
 * as a GxResult. A null reply or any thrown error becomes Failure, but coroutine cancellation is
 * rethrown.
 */
package app.belrera

import app.runtime.GxResult
import java.util.concurrent.CancellationException
import ru.sellenex.kmp.rpc.rpcmobile.PaymentCartInfo

class FetchCartInfo(
    private val calculator: PaySummCalculator,
    private val uuid: String,
    private val cartNumber: Int,
) {
    suspend operator fun invoke(): GxResult<PaymentCartInfo> = kotlin.runCatching {
        // The also block throws on null, so the !! after it never fails.
        calculator.service.rpcMobile.getCartInfoByUUID(uuid, cartNumber).also { cart ->
            if (cart == null) throw Exception("Невозможно получить информацию о корзине по UUID: $uuid")
        }!!
    }.let { result ->
        try {
            GxResult.Success(result.getOrThrow())
        } catch (e: CancellationException) {
            // runCatching also catches cancellation, and getOrThrow rethrows it here, so it must
            // be passed on rather than turned into a Failure.
            throw e
        } catch (e: Throwable) {
            GxResult.Failure(e)
        }
    }
}

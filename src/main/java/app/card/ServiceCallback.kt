/*
 * Handles service results by kind. Kind 0 passes a non-null RService to loadService and ignores
 * null. Any other kind, including the kind 1 that loadService uses, stops the shimmer and posts
 * INVOICE_SERVICE with the loaded AbonentService on the default EventBus.
 */
package app.card

import app.button.MessageCurrentExtFinance
import app.button.MessageHelper
import app.button.ScreenState
import com.facebook.shimmer.ShimmerFrameLayout
import app.binding.ActionViews
import org.greenrobot.eventbus.EventBus
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.urequest.RService

class ServiceCallback(
    val binding: ActionViews,
    val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val service = value as RService?
                if (service != null) {
                    loadService(binding, service)
                }
            }

            else -> {
                val service = value as AbonentService?
                val shimmer = binding.belbeVoShimmer as ShimmerFrameLayout
                shimmer.stopShimmer()
                // A null service throws here, after the shimmer has already stopped.
                service!!

                // Opens the invoice screen for the loaded service.
                val bus = EventBus.getDefault()
                MessageHelper.send(bus, ScreenState.INVOICE_SERVICE, MessageCurrentExtFinance(service, 300000, true, true))
            }
        }
    }
}

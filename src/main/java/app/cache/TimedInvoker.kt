/*
 * Holds three unrelated function objects passed as callbacks. Timed fixes one timestamp, so a
 * whole store sweep judges expiry against the same moment. PlaceAtOrigin measures each child with
 * shared constraints and places it at zero offset. PaymentLabel fills a form label from a payment
 * history entry, building its text, icon and route.
 */
package app.cache

import app.forms.InvoiceStatus
import app.elvavio.ScreenState
import app.gx.model.HistoryEntry
import app.navigation.Routes
import app.serialization2.Convert
import app.util2.PaymentComposables
import app.util2.VersionFormat
import e4.k0_2
import e4.x0_2
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope

internal object TimedInvoker {

    // Matches entries that exist and are expired at the given time
    internal class Timed(val owner: TimedCache, val now: Long) : (CacheItemTimed?) -> Boolean {
        override fun invoke(item: CacheItemTimed?): Boolean {
            if (item == null) return false
            return item.expired(owner.defaultDuration, now)
        }
    }

    // Places every child, measured with the given constraints, at the origin
    internal class PlaceAtOrigin(val children: List<k0_2>, val constraints: Long) : (x0_2) -> Unit {
        override fun invoke(scope: x0_2) {
            children.forEach { child: k0_2 ->
                x0_2.e(scope, child.t(constraints), 0, 0)
            }
        }
    }

    internal class PaymentLabel(
        val status: HistoryEntry,
        val paymentId: Long,
    ) : (GxFormFieldStaticScope.Label) -> Unit {
        override fun invoke(label: GxFormFieldStaticScope.Label) {
            val paymentFormat = status.id
            val paymentFixation = status.invoiceStatus
            label.setAnimateBackId(paymentFormat.toString())
            label.setValue(VersionFormat.formatVersion(status.amount, true, "р."))
            // Optional lines go in as null and are dropped by filterNotNull, so with no bank fee
            // and no processedAt the description is just the date line.
            val descParts = ArrayList<String?>()
            descParts.add(
                status.bankFee?.let { VersionFormat.formatVersion(it, true, "р.") }
                    ?.let { "В том числе вознаграждение банка $it" }
            )
            descParts.add("от: ${Convert.format(status.date, true)}")
            val processedLine = status.processedAt?.let { "проведен: ${Convert.format(it, true)}" }
            descParts.add(processedLine)
            label.setDesc(descParts.filterNotNull().joinToString("\n"))
            // Only Payable gets the unchecked icon; every other status shows a check.
            label.setIcon(
                if (paymentFixation == InvoiceStatus.Payable) "RadioButtonUnchecked"
                else "CheckCircle"
            )
            label.setSupplyText(PaymentComposables.statusLabel(paymentFixation))
            label.setSupplyTextSuccess(paymentFixation == InvoiceStatus.Paid)
            // The route uses the separately passed paymentId, not status.id.
            label.setRoute(Routes.build(ScreenState.Payment, paymentId.toString()))
        }
    }
}

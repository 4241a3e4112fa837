package androidx.lifecycle

import android.app.Activity
import android.content.Intent
import abonent.payment.ExInvoice
import app.CommonApi
import app.button.MessageInvoiceChange
import app.cards.CardManager
import app.events.SessionHolder
import app.requests.model.RequestActionState
import com.google.mlkit.vision.barcode.common.Barcode
import kotlin.coroutines.Continuation
import org.greenrobot.eventbus.EventBus
import ru.sellenex.kmp.rpc.urequest.RAction
import ru.sellenex.medialib.android.CameraUsageActivity

/**
 * Several coroutine bodies sharing one class, launched by their callers (as a
 * `suspend CoroutineScope.() -> Unit` block or a flow's onEach action): [c] selects the body,
 * [e], [q] and [s] hold what it captured.
 *
 * - 2: the barcodes CameraUsageActivity's analyzer found (e) end the scan: the first one's raw
 *   value goes back as the "result" extra and the activity (q) finishes.
 * - 5: the actions of an invoice whose card asks for them by demand (actionsByDemand) are loaded
 *   for the card manager (e) and invoice (q); listeners hear of the change as after a finances
 *   load.
 * - 8: with the common cart, choosing card [q] drops that card's invoices from the cart (e); the
 *   callback (s) learns whether anything was dropped.
 *
 * The bodies of cases 10 (a sheet's profile session) and of the
 * file-opening fallback (the four-argument constructor) are not known: those throw.
 */
class r0_2(
    @JvmField val e: Any?,
    @JvmField val q: Any?,
    @JvmField val s: Any?,
    continuation: Continuation<*>?,
    @JvmField val c: Int,
) : suspend (Any?) -> Unit {

    constructor(first: Any?, second: Any?, continuation: Continuation<*>?, id: Int) :
        this(first, second, null, continuation, id)

    constructor(first: Any?, continuation: Continuation<*>?, id: Int) :
        this(first, null, null, continuation, id)

    /** The file-opening fallback used when no activity takes the chooser: (context, opener, target). */
    constructor(context: Any?, opener: Any?, target: Any?, continuation: Continuation<*>?) :
        this(context, opener, target, continuation, 0)

    override suspend fun invoke(p1: Any?) {
        when (c) {
            2 -> {
                val barcodes = e as List<*>
                val activity = q as CameraUsageActivity
                val value = (barcodes.first() as Barcode).rawValue
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("result", value))
                activity.finish()
            }

            5 -> {
                val manager = e as CardManager
                val invoice = q as ExInvoice
                val loaded = manager.repository.runOnIo("actions by demand") { api ->
                    (api as CommonApi).iRpcMobile.actionsByInvoice(invoice.invoiceId)
                }
                // A failed load leaves the invoice's actions as they were.
                val actions = loaded.getOrNull() as List<*>?
                if (actions != null) {
                    invoice.actions = actions.filterIsInstance<RAction>().map { RequestActionState(it) }
                    EventBus.getDefault().post(MessageInvoiceChange(invoiceId = invoice.invoiceId))
                    ExInvoice.notifyChanged(invoice, 3)
                }
            }

            // FormFragment: the form app's back stacks are empty (AppRequest.formsFlow), so the
            // screen's own back handling steps aside and back leaves the screen.
            6 -> (e as app.form.FormFragment2).loader?.isEnabled = !(p1 as Boolean)

            8 -> {
                val cart = e as SessionHolder
                val pan = q as String
                val callback = s as Function1<Any?, Any?>
                val manager = cart.sessionManager
                var removed = false
                for (item in manager.invoices.value.filter { it.pan == pan }) {
                    val invoiceId = item.cartInvoice?.invoiceId ?: continue
                    if (manager.removeInvoiceIfPresent(invoiceId)) {
                        removed = true
                    }
                }
                callback.invoke(removed)
            }

            else -> throw IllegalStateException("r0_2: no body known for case $c")
        }
    }
}

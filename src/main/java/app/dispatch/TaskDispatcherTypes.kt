package app.dispatch

/** Named only by the uncalled case 0 of TaskDispatcher: something loaded on demand. */
abstract class CalcContinuation2 {
    abstract fun load(): Any?

    companion object {
        @JvmStatic
        fun load(target: CalcContinuation2): Any? = target.load()
    }
}

// Named only by the uncalled case 6 of TaskDispatcher (pay every blocked invoice of the cart page):
// the cart page of a CardManager is its cart (SessionHolder), whose CardManager is its app component;
// the payments the page has in progress are not kept anywhere in the tree.

fun app.cards.CardManager.currentPage(): app.events.SessionHolder = getCart()

val app.events.SessionHolder.cardManager: app.cards.CardManager get() = appComponent

val app.events.SessionHolder.paymentState: PaymentProgress external get

/** The payments in progress. */
interface PaymentProgress {
    val inProgress: kotlinx.coroutines.flow.StateFlow<Collection<Any?>>
}

/**
 * The Drawable.Callback of a DrawablePainter (the uncalled case 3 of TaskDispatcher, which the
 * left-out copy of Accompanist's DrawablePainter used): scheduled frames run on the main thread.
 * Redrawing on invalidation needs the painter's private state, so invalidation is left to it.
 */
class DrawableCallbackDelegate(
    private val painter: com.google.accompanist.drawablepainter.DrawablePainter,
    private val kind: Int,
) : android.graphics.drawable.Drawable.Callback {
    private val handler = android.os.Handler(android.os.Looper.getMainLooper())

    override fun invalidateDrawable(who: android.graphics.drawable.Drawable) {}

    override fun scheduleDrawable(who: android.graphics.drawable.Drawable, what: Runnable, `when`: Long) {
        handler.postAtTime(what, `when`)
    }

    override fun unscheduleDrawable(who: android.graphics.drawable.Drawable, what: Runnable) {
        handler.removeCallbacks(what)
    }
}

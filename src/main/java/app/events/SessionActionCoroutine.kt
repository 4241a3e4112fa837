/*
 * Packs four unrelated coroutine bodies into one suspend (CoroutineScope) -> Unit class. Each
 * public constructor fixes a kind code and stores its arguments in input, extra and target. invoke
 * switches on that code and casts the slots back to the types that constructor stored. Kind 0
 * removes an invoice and reports whether the cart is now empty. Kind 1 scrolls a list to a month,
 * kind 2 starts building a QR bitmap, and the last kind watches the toast queue for dismissals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.events

import android.graphics.Bitmap
import app.button.MessageCartChange
import app.cert.QrBitmapLambda
import app.form2.FormFlowCollector
import app.toast.DismissMode
import app.toast.OverlayEntryListProvider
import app.toast.ToastDismissCollector
import app.toast.ToastDismissTracker
import app.toast.ToastQueue
import androidx.compose.foundation.lazy.LazyListState
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.MutableState
import androidx.compose.material3.internal.CalendarMonth

/**
 * The cast types in invoke must match what each constructor stores in input, extra and target, or
 * invoke throws ClassCastException.
 */
class SessionActionCoroutine private constructor(
    private val kind: Int,
    private val state: Int,
    private val year: Int,
    private val input: Any?,
    private val extra: Any?,
    private val target: Any?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Kind 2 stores no input; state and year are passed on to QrBitmapLambda along with update.
     */
    constructor(state: Int, year: Int, update: String, target: MutableState<Bitmap?>) :
        this(2, state, year, null, update, target)

    /**
     * Kind 1 always sets state to 0; year is the year of the target month.
     */
    internal constructor(navController: LazyListState, year: Int, paymentMethod: IntRange, paymentIndex: CalendarMonth) :
        this(1, 0, year, navController, paymentMethod, paymentIndex)

    constructor(mainViewModel: SessionHolder, invoiceId: String, year: Int, totalPrice: (Boolean) -> Unit) :
        this(0, 0, year, mainViewModel, invoiceId, totalPrice)

    internal constructor(viewModel: ToastQueue, paymentMethod: ToastDismissTracker, currentPage: DismissMode, year: Int) :
        this(3, 0, year, viewModel, paymentMethod, currentPage)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val mainViewModel = input as SessionHolder
                val invoiceId = extra as String
                val totalPrice = target as (Boolean) -> Unit
                // removeInvoice's Boolean goes both to the callback and to the decision below to
                // post an empty cart change.
                val isEmpty = mainViewModel.sessionManager.removeInvoice(invoiceId, year)
                totalPrice.invoke(isEmpty)
                if (isEmpty) {
                    EventBus.getDefault().post(MessageCartChange(emptyList<Any>()))
                }
            }

            1 -> {
                val navController = input as LazyListState
                val paymentMethod = extra as IntRange
                val paymentIndex = target as CalendarMonth
                // Twelve entries per year, counted from the first year of the range
                val index = (year - paymentMethod.first) * 12 + paymentIndex.month - 1
                // For example, with year two past the range's first year and month 3, the index is
                // 2 * 12 + 3 - 1 = 26; offset 0 puts that item at the top.
                navController.scrollToItem(index, 0)
            }

            2 -> {
                val bitmapState = target as MutableState<Bitmap?>
                val update = extra as String
                // A bitmap already present means no new build is started, so calling this again
                // does not render the code twice.
                if (bitmapState.value == null) {
                    scope.launch(Dispatchers.IO, block = QrBitmapLambda(0, state, year, update, bitmapState))
                }
            }

            else -> {
                val viewModel = input as ToastQueue
                val paymentMethod = extra as ToastDismissTracker
                val currentPage = target as DismissMode
                val rememberSwipeDismissState =
                    snapshotFlow(OverlayEntryListProvider(viewModel, 1))
                // collect suspends this coroutine for as long as the snapshot flow keeps producing
                // values, so invoke does not return until the flow ends or the scope is cancelled.
                rememberSwipeDismissState.collect(
                    FormFlowCollector(
                        9,
                        ToastDismissCollector(
                            viewModel,
                            currentPage,
                            year
                        ),
                        paymentMethod
                    )
                )
            }
        }
    }
}

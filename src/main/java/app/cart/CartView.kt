/*
 * Hosts a Compose cart UI inside a ConstraintLayout: the init block adds a full-size ComposeView
 * whose content chooses between a session-driven total and a model-driven cart button. The total
 * checked first comes from the session's state flow and is seeded with the sum of the positive
 * invoice amounts. The button path reads the model's own showToCart and total flows instead.
 * Clicking the cart button or calling refreshCartState launches the model's refresh, and detaching
 * from the window cancels the model's scope.
 */
package app.cart

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import app.events.SessionHolder
import app.util2.AppComponent
import app.util2.TagUtil
import ru.sellenex.android.yapay.ui.Ux
import money.Money
import kotlinx.coroutines.cancel

class CartView(context: Context) : ConstraintLayout(context) {

    /**
     * The model is built directly with the application context rather than taken from a ViewModel
     * store, and it is created on first access. Its scope is cancelled in onDetachedFromWindow.
     */
    private val model: CartViewModel by lazy { CartViewModel(context.applicationContext) }

    init {
        // The session is read once, at construction, and handed to the composable, so the same
        // holder is used for this view's whole life.
        val session: SessionHolder = AppComponent.cardManager(context).session()
        ComposeView(context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.Default)
            setContent {
                composeCart(session)
            }
            // The view fills the parent layout, so the Compose content covers the whole cart view.
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        }.also {
            addView(it)
        }
        with(Ux) { show() }
    }

    @Composable
    fun composeCart(session: SessionHolder) {
        // The cast is unchecked: whatever the session's flow emits is read as Money. The initial
        // value counts only invoices whose total amount is positive. For example, amounts of 300,
        // -50 and 200 give 500.
        @Suppress("UNCHECKED_CAST")
        val total = (session.stateFlowHolder as kotlinx.coroutines.flow.Flow<Money>)
            .collectAsState(
                initial = Money(session.sessionManager.invoices.value
                    .filter { TagUtil.totalCount(it).amount > 0 }
                    .sumOf { TagUtil.totalCount(it).amount }
                )
            )

        val modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
        // A zero or negative session total falls through to the cart button, which draws nothing
        // unless the model's own total is positive.
        if (total.value.amount <= 0) showCartButton(model, modifier)
        else showTotal(model, total.value, modifier)
    }

    @Composable
    fun showTotal(
        model: CartViewModel,
        sum: Money,
        modifier: Modifier
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Button(
                onClick = { },
                modifier = Modifier.widthIn(min = 290.dp),
            ) {
                Text(text = sum.toString())
            }
        }
    }

    @Composable
    fun showCartButton(
        model: CartViewModel,
        modifier: Modifier,
    ) {
        val showToCart = model.showToCart.collectAsState()
        // Nothing is shown while the cart button is switched off or the cart is empty
        if (!showToCart.value) return
        // This is the model's total, kept apart from the session total that routed control here,
        // so the two values can differ.
        val total = model.total.collectAsState()
        if (total.value.amount <= 0) return
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Button(
                onClick = { model.launchRefresh(context.applicationContext) },
                modifier = Modifier.widthIn(min = 290.dp),
            ) {
                Text(text = total.value.toString())
            }
        }
    }

    /**
     * Leaving the window ends the view: its model's collection of the card stops.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        model.viewModelScope.cancel()
    }

    /**
     * Lets callers outside the composable rerun initCart, which rereads the preference and the
     * card's current total.
     */
    fun refreshCartState() {
        model.launchRefresh(context.applicationContext)
    }
}

/*
 * Builds a ComposeView inside the given LinearLayout whose content observes an invoice flow.
 * InfoItem.bind emits into mutableState, and InvoiceContentLambda reads state to draw a card.
 */
package app.card

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import abonent.payment.ExInvoice
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class InvoiceBinding(layout: LinearLayout) : ViewBinding {

    val scope: CoroutineScope = CoroutineScope(context = Dispatchers.Main)
    /**
     * The flow starts as null, and while it is null the content draws nothing.
     */
    val mutableState: MutableStateFlow<ExInvoice?> = MutableStateFlow(value = null)
    val state: StateFlow<ExInvoice?> = mutableState.asStateFlow()

    val composeView = ComposeView(layout.context).apply {
            val body = c3.s_2(InvoiceContentLambda(this@InvoiceBinding, 0), true, -494394552)
            setContent { body.invoke(currentComposer, 0) }
        }
        .also {
            // The view is added to the layout during construction, and getRoot returns the
            // ComposeView rather than the layout.
            layout.addView(it)
        }

    override fun getRoot(): View = composeView
}

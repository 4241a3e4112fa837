package app.card

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import abonent.payment.ExInvoice
import app.util2.createComposeView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class InvoiceBinding(layout: LinearLayout) : ViewBinding {

    /**
     * Emits from bind run on the main thread.
     */
    val scope: CoroutineScope = CoroutineScope(context = Dispatchers.Main)
    /**
     * Null until the first invoice arrives; the content renders nothing while null.
     */
    val mutableState: MutableStateFlow<ExInvoice?> = MutableStateFlow(value = null)
    val state: StateFlow<ExInvoice?> = mutableState.asStateFlow()

    val composeView = createComposeView(
            layout.context,
            c3.s_2(InvoiceContentLambda(this, 0), true, -494394552),
        )
        .also {
            // The compose view is both added to the layout and returned as root.
            layout.addView(it)
        }

    override fun getRoot(): View = composeView
}

package app.detailcard

import android.content.Context
import android.widget.ArrayAdapter

/**
 * A spinner's adapter over plain labels, one TextView row each (android.R.id.text1 in the given
 * layout); kind is the caller's variant number and changes nothing here.
 */
class SpinnerLabelAdapter(
    context: Context,
    resource: Int,
    items: List<String>,
    val kind: Int,
) : ArrayAdapter<String>(context, resource, android.R.id.text1, items)

/** The same adapter under the name InvoiceBinder imports. */
typealias SpinnerInvoiceAdapter = SpinnerLabelAdapter

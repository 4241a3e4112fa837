/*
 * Fills a hidden label with id PAY_HELPER_UNP_ID that carries the item's payNumber as text, or
 * null when payNumber is absent.
 */
package app.payform

import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.kmp.rpc.rpcmobile.PayHistoryItem

internal class PayUnpLabelBuilder(
    private val item: PayHistoryItem
) : (GxFormFieldStaticScope.Label) -> Unit {
    override fun invoke(field: GxFormFieldStaticScope.Label) {
        field.id = "PAY_HELPER_UNP_ID"
        field.visible = false
        field.value = item.payNumber?.toString()
    }
}

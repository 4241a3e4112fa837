/*
 * Builds a PaymentForm from an ApxType's fields, amount and calendar, and sets a named parameter
 * on an ApxField, either updating it or adding it.
 */
package app.util2

import ru.sellenex.kmp.rpc.rpcmobile.ApxField
import ru.sellenex.kmp.rpc.rpcmobile.ApxParam
import ru.sellenex.kmp.rpc.rpcmobile.ApxType
import ru.sellenex.kmp.rpc.rpcmobile.PaymentForm

fun ApxType.toPaymentForm(): PaymentForm =
    PaymentForm(
        apxFields?.filterNotNull()?.associate { "Extent-${it.id}" to (it.value ?: "") },
        amount,
        calendar
    )

fun ApxField.addOrUpdateParam(param: ApxParam) {
    val params = (apxParams ?: listOf()).toMutableList()
    // Only the first parameter with a matching name is updated. In that case, apxParams keeps its
    // original list object.
    val existingParam = params.firstOrNull { it?.name == param.name }
    if (existingParam == null) {
        params.add(param)
        apxParams = params
    } else {
        existingParam.value = param.value
    }
}

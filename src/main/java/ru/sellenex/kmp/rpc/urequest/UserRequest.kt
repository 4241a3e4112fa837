package ru.sellenex.kmp.rpc.urequest

import ru.sellenex.api.form.GxForm
import ru.sellenex.kmp.rpc.jsonrpc.JsonRpcClient

/**
 * Suspending client of the user-request service (/rpJson); the same calls as IUserRequest, pan
 * first, positional params encoded in the client's format.
 */
class UserRequest(val rpc: JsonRpcClient) {

    suspend fun getForm(pan: String, invoiceId: String, actionId: String): GxForm =
        rpc.callNotNull("getForm", listOf(rpc.encode(pan), rpc.encode(invoiceId), rpc.encode(actionId)))

    suspend fun calc(pan: String, form: GxForm): RCalcResponse =
        rpc.callNotNull("calc", listOf(rpc.encode(pan), rpc.encode(form)))
}

package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import ru.sellenex.kmp.rpc.jsonrpc.JsonRpcClient
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res
import ru.sellenex.kmp.rpc.urequest.RAction
import util.randomId

/**
 * Client for actionsByInvoice; each call builds a JSON-RPC 2.0 request and sends it in binary or
 * JSON form, depending on the chosen requester.
 */
class RpcMobile(
    val rpc: JsonRpcClient
) : IRpcMobileSrv {
    companion object {
        fun version() = "0.7.49"
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun actionsByInvoice(invoiceId: String?): List<RAction?>? {
        val rpc = this.rpc
        val mName = "actionsByInvoice"
        val formatRpc = this.rpc
        // Parameters are encoded in the format of the primary requester
        val rParams = listOf(
            invoiceId?.let {
                // A null invoiceId is not encoded, but the list still holds one null entry, so
                // exactly one positional argument is always sent.
                when (formatRpc.requester) {
                    is IRequester.BinRequester -> formatRpc.binaryFormat.encodeToByteArray(String.serializer().nullable, it)
                    is IRequester.JsonRequester -> formatRpc.stringFormat.encodeToJsonElement(String.serializer().nullable, it)
                }
            }
        )
        val method = mName
        val xid = randomId()
        val timeout = rpc.getDuration(mName)
        // Methods listed in newRpcMethods go through the secondary requester when one is set
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains(mName)) rpc.requester2!! else rpc.requester
        // The casts below hold only when this requester is of the same kind as rpc.requester,
        // because rParams were encoded for that one.
        return when (requester) {
            is IRequester.BinRequester -> {
                // The request id is always 0, while xid is generated anew for each call.
                val request = JsonRpcRequestBin(0, "2.0", method, rParams as List<ByteArray?>)
                val body = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val response = requester.request(timeout, body, method, xid)
                // When res() yields null, the method returns null without decoding. Otherwise the
                // result bytes are decoded as a list of nullable actions.
                rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()?.let {
                    rpc.binaryFormat.decodeFromByteArray(ListSerializer(RAction.serializer().nullable), it)
                }
            }
            is IRequester.JsonRequester -> {
                val request = JsonRpcRequest(0, "2.0", method, rParams as List<JsonElement?>)
                val body = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(timeout, body, method, xid)
                rpc.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(ListSerializer(RAction.serializer().nullable)),
                    response
                ).res()
            }
        }
    }
}

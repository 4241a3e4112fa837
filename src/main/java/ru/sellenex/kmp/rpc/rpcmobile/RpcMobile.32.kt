package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import requestid.randomId
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res

class RpcMobile : IRpcMobileSrv {

    companion object {
        fun version(): String = "0.7.49"
    }

    /**
     * A null argument stays in the list as a null entry, so each argument keeps its position in
     * the params list.
     */
    override suspend fun paymentFormReCalc(guid: String?, paymentForm: PaymentForm?): PaymentForm? {
        val client = rpc
        val args = listOf(
            rpc.let { argRpc ->
                guid?.let { value ->
                    when (argRpc.requester) {
                        is IRequester.BinRequester -> argRpc.binaryFormat.encodeToByteArray(String.serializer().nullable, value)
                        is IRequester.JsonRequester -> argRpc.stringFormat.encodeToJsonElement(String.serializer().nullable, value)
                    }
                }
            },
            rpc.let { argRpc ->
                paymentForm?.let { value ->
                    when (argRpc.requester) {
                        is IRequester.BinRequester -> argRpc.binaryFormat.encodeToByteArray(PaymentForm.serializer(), value)
                        is IRequester.JsonRequester -> argRpc.stringFormat.encodeToJsonElement(PaymentForm.serializer(), value)
                    }
                }
            }
        )
        // The id field inside the request is always 0, so this per-call id is handed to the
        // requester separately.
        val reqId = randomId()
        // The timeout is looked up by method name, so this key must match the method name sent in
        // the request.
        val socTimeout = client.getDuration("paymentFormReCalc")
        // methods listed in newRpcMethods go through requester2 when it is set
        return when (val req = if (client.requester2 != null && client.newRpcMethods.contains("paymentFormReCalc")) client.requester2 else client.requester) {
            is IRequester.JsonRequester -> JsonRpcRequest(0, "2.0", "paymentFormReCalc", args as List<JsonElement?>).let { rq ->
                val rsBs = req.request(socTimeout, client.stringFormat.encodeToString(JsonRpcRequest.serializer(), rq), "paymentFormReCalc", reqId)
                client.stringFormat.b(rsBs, JsonRpcResponse.serializer(PaymentForm.serializer())).res()
            }
            is IRequester.BinRequester -> JsonRpcRequestBin(0, "2.0", "paymentFormReCalc", args as List<ByteArray?>).let { rq ->
                val rsBs = req.request(socTimeout, client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), rq), "paymentFormReCalc", reqId)
                // The binary response is decoded in two passes: first the envelope, then the
                // result bytes. A null from res() is returned as null without decoding.
                client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), rsBs).res()?.let {
                    client.binaryFormat.decodeFromByteArray(PaymentForm.serializer(), it)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override suspend fun ping(): String? {
        val client = rpc
        // An empty list passes either cast below, because type arguments are erased at runtime.
        val args = listOf<Any>()
        val reqId = randomId()
        val socTimeout = client.getDuration("ping")
        // methods listed in newRpcMethods go through requester2 when it is set
        return when (val req = if (client.requester2 != null && client.newRpcMethods.contains("ping")) client.requester2 else client.requester) {
            is IRequester.JsonRequester -> JsonRpcRequest(0, "2.0", "ping", args as List<JsonElement?>).let { rq ->
                val rsBs = req.request(socTimeout, client.stringFormat.encodeToString(JsonRpcRequest.serializer(), rq), "ping", reqId)
                client.stringFormat.b(rsBs, JsonRpcResponse.serializer(String.serializer())).res()
            }
            is IRequester.BinRequester -> JsonRpcRequestBin(0, "2.0", "ping", args as List<ByteArray?>).let { rq ->
                val rsBs = req.request(socTimeout, client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), rq), "ping", reqId)
                // The result bytes are decoded with the non-null String serializer; a null result
                // never reaches that decoder.
                client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), rsBs).res()?.let {
                    client.binaryFormat.decodeFromByteArray(String.serializer(), it)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

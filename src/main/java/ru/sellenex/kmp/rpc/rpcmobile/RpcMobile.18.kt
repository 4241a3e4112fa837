package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res
import util.randomId

class RpcMobile : IRpcMobileSrv {

    companion object {
        fun version(): String = "0.7.49"
    }

    override suspend fun getFinancesPaymentForm(abonentServiceGuid: String?): FinancesPaymentForm? {
        return with(rpc) {
            val method = "getFinancesPaymentForm"
            // arguments are encoded for the client's primary requester
            val client = this@RpcMobile.rpc
            // A null argument still puts one null element into args, so params always has exactly
            // one entry and is never empty.
            val args = listOf(
                if (abonentServiceGuid == null) null else when (client.requester) {
                    is IRequester.BinRequester -> client.binaryFormat.encodeToByteArray(String.serializer().nullable, abonentServiceGuid)
                    is IRequester.JsonRequester -> client.stringFormat.encodeToJsonElement(String.serializer().nullable, abonentServiceGuid)
                }
            )
            val requestId = randomId()
            // The duration is looked up by method name before the requester is chosen, so both
            // requester paths get the same value.
            val tt = getDuration(method = method)

            // methods listed in newRpcMethods go through the secondary requester when it is set
            val req = requester2?.takeIf { newRpcMethods.contains(method) } ?: requester
            when (req) {
                is IRequester.BinRequester -> {
                    // The envelope id is always 0; the random requestId is passed to the requester
                    // separately instead of being written into the request.
                    val jsonRpcRequest = JsonRpcRequestBin(id = 0, jsonrpc = "2.0", method = method, params = args as List<ByteArray?>)
                    val request: ByteArray = binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), jsonRpcRequest)
                    val jsonRpcResponse = binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), req.request(tt, request, method, requestId)).res()
                    // A null result from res() makes the method return null without decoding
                    // anything.
                    jsonRpcResponse?.let {
                        binaryFormat.decodeFromByteArray(FinancesPaymentForm.serializer(), it)
                    }
                }
                is IRequester.JsonRequester -> {
                    val jsonRpcRequest = JsonRpcRequest(id = 0, jsonrpc = "2.0", method = method, params = args as List<JsonElement?>)
                    val request: String = stringFormat.encodeToString(JsonRpcRequest.serializer(), jsonRpcRequest)
                    // In JSON mode the result type's serializer is given to the response
                    // serializer, so res() already returns a decoded FinancesPaymentForm.
                    stringFormat.decodeFromString(JsonRpcResponse.serializer(FinancesPaymentForm.serializer()), req.request(tt, request, method, requestId)).res()
                }
            }
        }
    }

    @Deprecated(message = "deprecated by java")
    override suspend fun getFinancesPaymentFormByList(guids: List<String>?): Map<String, Map<Int, FinancesPaymentForm?>?>? {
        return with(rpc) {
            val method = "getFinancesPaymentFormByList"
            // arguments are encoded for the client's primary requester
            val client = this@RpcMobile.rpc
            // The list is encoded with a serializer for nullable strings, although the parameter
            // type has only non-null elements.
            val args = listOf(
                if (guids == null) null else when (client.requester) {
                    is IRequester.BinRequester -> client.binaryFormat.encodeToByteArray(ListSerializer(String.serializer().nullable).nullable, guids)
                    is IRequester.JsonRequester -> client.stringFormat.encodeToJsonElement(ListSerializer(String.serializer().nullable).nullable, guids)
                }
            )
            val requestId = randomId()
            val tt = getDuration(method = method)

            // methods listed in newRpcMethods go through the secondary requester when it is set
            val req = requester2?.takeIf { newRpcMethods.contains(method) } ?: requester
            when (req) {
                is IRequester.BinRequester -> {
                    val jsonRpcRequest = JsonRpcRequestBin(id = 0, jsonrpc = "2.0", method = method, params = args as List<ByteArray?>)
                    val request: ByteArray = binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), jsonRpcRequest)
                    val jsonRpcResponse = binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), req.request(tt, request, method, requestId)).res()
                    jsonRpcResponse?.let {
                        // Both the outer map's values and the inner map's values may be null, so a
                        // guid can map to null or to a map of Int keys to null forms.
                        binaryFormat.decodeFromByteArray(MapSerializer(String.serializer(), MapSerializer(Int.serializer(), FinancesPaymentForm.serializer().nullable).nullable), it)
                    }
                }
                is IRequester.JsonRequester -> {
                    val jsonRpcRequest = JsonRpcRequest(id = 0, jsonrpc = "2.0", method = method, params = args as List<JsonElement?>)
                    val request: String = stringFormat.encodeToString(JsonRpcRequest.serializer(), jsonRpcRequest)
                    stringFormat.decodeFromString(JsonRpcResponse.serializer(MapSerializer(String.serializer(), MapSerializer(Int.serializer(), FinancesPaymentForm.serializer().nullable).nullable)), req.request(tt, request, method, requestId)).res()
                }
            }
        }
    }

}

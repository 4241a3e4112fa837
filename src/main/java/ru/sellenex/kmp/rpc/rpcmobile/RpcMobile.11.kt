package ru.sellenex.kmp.rpc.rpcmobile

import ids.newRequestId
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res

/**
 * Each method builds a JSON-RPC 2.0 call, picks a requester by method name and decodes the result
 * in that requester's format.
 */
class RpcMobile : IRpcMobileSrv {

    companion object {
        fun version(): String = "0.7.49"
    }

    override suspend fun getCartInfoByUUID(uuid: String?, defaultAgentId: Int?): PaymentCartInfo? {
        val client = rpc
        // Parameters are encoded in the format of the client's default requester
        val uuidParam: Any? = rpc.let { paramRpc ->
            if (uuid == null) null else when (paramRpc.requester) {
                is IRequester.BinRequester ->
                    paramRpc.binaryFormat.encodeToByteArray(String.serializer().nullable, uuid)
                is IRequester.JsonRequester ->
                    paramRpc.stringFormat.encodeToJsonElement(String.serializer().nullable, uuid)
            }
        }
        val agentParam: Any? = rpc.let { paramRpc ->
            if (defaultAgentId == null) null else when (paramRpc.requester) {
                is IRequester.BinRequester ->
                    paramRpc.binaryFormat.encodeToByteArray(Int.serializer().nullable, defaultAgentId)
                is IRequester.JsonRequester ->
                    paramRpc.stringFormat.encodeToJsonElement(Int.serializer().nullable, defaultAgentId)
            }
        }
        // Parameters are positional: uuid first, then the agent id. A null argument stays a null
        // entry rather than being encoded as a null value.
        val params: List<Any?> = listOf(uuidParam, agentParam)
        val method = "getCartInfoByUUID"
        val requestId = newRequestId()
        val duration = client.getDuration(method)
        // Methods listed as new go through the second requester when it is set
        val requester: IRequester =
            if (client.requester2 != null && client.newRpcMethods.contains(method)) client.requester2
            else client.requester
        return when (requester) {
            is IRequester.BinRequester -> {
                // The unchecked cast holds only while the chosen requester is the same kind as the
                // default one that encoded the params. The elements themselves are not checked
                // here.
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequestBin(0, "2.0", method, params as List<ByteArray?>)
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                // The envelope id is always 0. The per-call requestId is passed to the requester
                // alongside the body.
                val response = requester.request(duration, body, method, requestId)
                // In binary mode the result is a nested byte array, so it is decoded in a second
                // step. A null result returns null without that decoding.
                val result = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                if (result != null) {
                    client.binaryFormat.decodeFromByteArray(PaymentCartInfo.serializer(), result)
                } else {
                    null
                }
            }
            is IRequester.JsonRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequest(0, "2.0", method, params as List<JsonElement?>)
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(duration, body, method, requestId)
                // In JSON mode the result is decoded in the same pass as the envelope, through the
                // typed response serializer.
                client.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(PaymentCartInfo.serializer()),
                    response
                ).res()
            }
        }
    }

    override suspend fun getCheque(unp: Long): Cheque? {
        val client = rpc
        // Parameters are encoded in the format of the client's default requester
        val unpParam: Any? = rpc.let { paramRpc ->
            when (paramRpc.requester) {
                is IRequester.BinRequester ->
                    paramRpc.binaryFormat.encodeToByteArray(Long.serializer(), unp)
                is IRequester.JsonRequester ->
                    paramRpc.stringFormat.encodeToJsonElement(Long.serializer(), unp)
            }
        }
        // unp is not nullable, so its single entry is always an encoded value.
        val params: List<Any?> = listOf(unpParam)
        val method = "getCheque"
        val requestId = newRequestId()
        val duration = client.getDuration(method)
        // Methods listed as new go through the second requester when it is set
        val requester: IRequester =
            if (client.requester2 != null && client.newRpcMethods.contains(method)) client.requester2
            else client.requester
        return when (requester) {
            is IRequester.BinRequester -> {
                // Same precondition as in getCartInfoByUUID: params must match this requester's
                // kind.
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequestBin(0, "2.0", method, params as List<ByteArray?>)
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val response = requester.request(duration, body, method, requestId)
                val result = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                if (result != null) {
                    client.binaryFormat.decodeFromByteArray(Cheque.serializer(), result)
                } else {
                    null
                }
            }
            is IRequester.JsonRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequest(0, "2.0", method, params as List<JsonElement?>)
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(duration, body, method, requestId)
                client.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(Cheque.serializer()),
                    response
                ).res()
            }
        }
    }
}

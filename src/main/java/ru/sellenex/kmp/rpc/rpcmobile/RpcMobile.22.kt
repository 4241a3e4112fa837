package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.builtins.ListSerializer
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

/**
 * Each call builds a JSON-RPC 2.0 request for one method, picks a requester, and uses the binary
 * or JSON format matching that requester's kind.
 */
class RpcMobile : IRpcMobileSrv {

    companion object {
        fun version(): String {
            return "0.7.49"
        }
    }

    override suspend fun getJivoToken(clientId: String?): String? {
        val rpc = getRpc()
        val client = getRpc()
        // A null argument stays null; otherwise it is encoded for the client's main requester
        val params = listOf(
            if (clientId == null) {
                null
            } else {
                when (client.requester) {
                    is IRequester.BinRequester -> client.binaryFormat.encodeToByteArray(String.serializer().nullable, clientId)
                    is IRequester.JsonRequester -> client.stringFormat.encodeToJsonElement(String.serializer().nullable, clientId)
                }
            }
        )
        // The body always carries id 0; this random id goes only to the requester call.
        val id = randomId()
        // The duration is looked up per method name.
        val duration = rpc.getDuration("getJivoToken")
        // Methods listed in newRpcMethods go through the second requester when it is set
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("getJivoToken")) {
            rpc.requester2
        } else {
            rpc.requester
        }
        return when (requester) {
            is IRequester.BinRequester -> {
                // The cast checks only the list, not its elements; params were built for the main
                // requester's kind.
                val request = JsonRpcRequestBin(0, "2.0", "getJivoToken", params as List<ByteArray?>)
                val body = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val response = requester.request(duration, body, "getJivoToken", id)
                // The binary response holds the result as raw bytes, so it is decoded a second
                // time with the result's serializer; a null result returns null.
                val result = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                if (result != null) {
                    rpc.binaryFormat.decodeFromByteArray(String.serializer(), result)
                } else {
                    null
                }
            }
            is IRequester.JsonRequester -> {
                val request = JsonRpcRequest(0, "2.0", "getJivoToken", params as List<JsonElement?>)
                val body = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(duration, body, "getJivoToken", id)
                // The JSON response is decoded in one pass with the result type built into the
                // serializer.
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(String.serializer()), response).res()
            }
        }
    }

    override suspend fun getMessages(): List<ExtMessage?>? {
        val rpc = getRpc()
        // No arguments; an empty list passes either cast below.
        val params = emptyList<Any?>()
        val id = randomId()
        val duration = rpc.getDuration("getMessages")
        // Methods listed in newRpcMethods go through the second requester when it is set
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("getMessages")) {
            rpc.requester2
        } else {
            rpc.requester
        }
        return when (requester) {
            is IRequester.BinRequester -> {
                val request = JsonRpcRequestBin(0, "2.0", "getMessages", params as List<ByteArray?>)
                val body = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val response = requester.request(duration, body, "getMessages", id)
                val result = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                if (result != null) {
                    // Elements are nullable, so null entries in the list are kept.
                    rpc.binaryFormat.decodeFromByteArray(ListSerializer(ExtMessage.serializer().nullable), result)
                } else {
                    null
                }
            }
            is IRequester.JsonRequester -> {
                val request = JsonRpcRequest(0, "2.0", "getMessages", params as List<JsonElement?>)
                val body = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(duration, body, "getMessages", id)
                rpc.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(ListSerializer(ExtMessage.serializer().nullable)),
                    response
                ).res()
            }
        }
    }

}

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
 * Client for the remote service: each method builds a JSON-RPC 2.0 request, sends it through the
 * chosen requester and decodes the result.
 */
class RpcMobile : IRpcMobileSrv {

    companion object {
        fun version(): String = "0.7.49"
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getCounterWarning(counterId: Long): String? {
        val client = rpc
        val argClient = rpc
        val params = listOf(
            when (argClient.requester) {
                is IRequester.BinRequester -> argClient.binaryFormat.encodeToByteArray(Long.serializer(), counterId)
                is IRequester.JsonRequester -> argClient.stringFormat.encodeToJsonElement(Long.serializer(), counterId)
            }
        )
        // The body always carries id 0; the per-call id goes to the requester separately.
        val requestId = randomId()
        // The timeout is looked up by method name, so each method can have its own.
        val timeout = client.getDuration("getCounterWarning")
        // The second requester serves only the methods listed as new ones
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("getCounterWarning")) {
            client.requester2
        } else {
            client.requester
        }
        return when (requester) {
            is IRequester.BinRequester -> {
                // The unchecked cast relies on params having been encoded in binary form above.
                val request = JsonRpcRequestBin(0, "2.0", "getCounterWarning", params as List<ByteArray?>)
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val response = requester.request(timeout, body, "getCounterWarning", requestId)
                // In binary mode the result is still bytes, so it is decoded a second time; a null
                // result stays null.
                client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                    ?.let { client.binaryFormat.decodeFromByteArray(String.serializer(), it) }
            }
            is IRequester.JsonRequester -> {
                val request = JsonRpcRequest(0, "2.0", "getCounterWarning", params as List<JsonElement?>)
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(timeout, body, "getCounterWarning", requestId)
                // In JSON mode the result type is given to the response serializer, so one decode
                // is enough.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(String.serializer()), response).res()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getCounters(pan: String?): List<AbonentService?>? {
        val client = rpc
        val argClient = rpc
        val params = listOf(
            if (pan == null) null else when (argClient.requester) {
                is IRequester.BinRequester -> argClient.binaryFormat.encodeToByteArray(String.serializer().nullable, pan)
                is IRequester.JsonRequester -> argClient.stringFormat.encodeToJsonElement(String.serializer().nullable, pan)
            }
        )
        val requestId = randomId()
        val timeout = client.getDuration("getCounters")
        // The second requester serves only the methods listed as new ones
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("getCounters")) {
            client.requester2
        } else {
            client.requester
        }
        return when (requester) {
            is IRequester.BinRequester -> {
                val request = JsonRpcRequestBin(0, "2.0", "getCounters", params as List<ByteArray?>)
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val response = requester.request(timeout, body, "getCounters", requestId)
                // The result bytes are decoded as a list that may hold null entries.
                client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                    ?.let {
                        client.binaryFormat.decodeFromByteArray(
                            ListSerializer(AbonentService.serializer().nullable), it
                        )
                    }
            }
            is IRequester.JsonRequester -> {
                val request = JsonRpcRequest(0, "2.0", "getCounters", params as List<JsonElement?>)
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(timeout, body, "getCounters", requestId)
                client.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(ListSerializer(AbonentService.serializer().nullable)), response
                ).res()
            }
        }
    }

}

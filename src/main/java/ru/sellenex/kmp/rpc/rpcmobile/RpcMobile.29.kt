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
 * Client side of IRpcMobileSrv. Each method sends one JSON-RPC 2.0 call with positional
 * parameters, as a JSON text or as a binary payload depending on the requester.
 */
class RpcMobile : IRpcMobileSrv {
    companion object {
        fun version(): String {
            return "0.7.49"
        }
    }

    override suspend fun getServiceToAdd(pan: String?, searchString: String?): List<ServiceToAdd?>? {
        val method = "getServiceToAdd"
        val rpc = getRpc()

        // Each parameter is encoded for the format of the client's default requester.
        val panRpc = getRpc()
        // A null argument stays null in the list, so each argument keeps its position.
        val encodedPan = if (pan == null) {
            null
        } else {
            when (panRpc.requester) {
                is IRequester.BinRequester -> panRpc.binaryFormat.encodeToByteArray(String.serializer(), pan)
                is IRequester.JsonRequester -> panRpc.stringFormat.encodeToJsonElement(String.serializer(), pan)
            }
        }
        val searchStringRpc = getRpc()
        val encodedSearchString = if (searchString == null) {
            null
        } else {
            when (searchStringRpc.requester) {
                is IRequester.BinRequester ->
                    searchStringRpc.binaryFormat.encodeToByteArray(String.serializer().nullable, searchString)
                is IRequester.JsonRequester ->
                    searchStringRpc.stringFormat.encodeToJsonElement(String.serializer().nullable, searchString)
            }
        }
        // The order must match the server's parameter order: pan first, then searchString.
        val parameters = listOf(encodedPan, encodedSearchString)
        val requestId = randomId()

        // The timeout is looked up per method name, so renaming the method also changes which
        // timeout applies.
        val timeout = rpc.getDuration(method)
        // Methods marked as new go through the second requester when one is set.
        val requester = when {
            rpc.requester2 != null && rpc.newRpcMethods.contains(method) -> rpc.requester2
            else -> rpc.requester
        }

        return when (requester) {
            is IRequester.JsonRequester -> {
                // The cast is unchecked at runtime because of type erasure. The elements are
                // whatever the encoding step above produced.
                val request = JsonRpcRequest(0, "2.0", method, parameters as List<JsonElement?>)
                val serializedRequest = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val result = requester.request(timeout, serializedRequest, method, requestId)
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(
                    ListSerializer(ServiceToAdd.serializer().nullable)
                ), result).res()
            }
            is IRequester.BinRequester -> {
                val request = JsonRpcRequestBin(0, "2.0", method, parameters as List<ByteArray?>)
                val serializedRequest = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val result = requester.request(timeout, serializedRequest, method, requestId)
                // In binary mode the result is itself an encoded payload, so it is decoded twice:
                // once as the envelope, then as the list.
                val deserializedResult = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), result).res()
                // A null binary result becomes a null list rather than a decoding error.
                when {
                    deserializedResult != null -> {
                        rpc.binaryFormat.decodeFromByteArray(
                            ListSerializer(ServiceToAdd.serializer().nullable),
                            deserializedResult
                        )
                    }
                    else -> null
                }
            }
        }
    }

    @Deprecated(message = "deprecated by java")
    override suspend fun getSessionUniqueId(version: String?): Long? {
        val method = "getSessionUniqueId"
        val rpc = getRpc()

        // The parameter is encoded for the format of the client's default requester.
        val versionRpc = getRpc()
        val encodedVersion = if (version == null) {
            null
        } else {
            when (versionRpc.requester) {
                is IRequester.BinRequester -> versionRpc.binaryFormat.encodeToByteArray(String.serializer(), version)
                is IRequester.JsonRequester -> versionRpc.stringFormat.encodeToJsonElement(String.serializer(), version)
            }
        }
        val parameters = listOf(encodedVersion)
        val requestId = randomId()

        val timeout = rpc.getDuration(method)
        // Methods marked as new go through the second requester when one is set.
        val requester = when {
            rpc.requester2 != null && rpc.newRpcMethods.contains(method) -> rpc.requester2
            else -> rpc.requester
        }

        return when (requester) {
            is IRequester.JsonRequester -> {
                val request = JsonRpcRequest(0, "2.0", method, parameters as List<JsonElement?>)
                val serializedRequest = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val result = requester.request(timeout, serializedRequest, method, requestId)
                // In JSON mode the Long is decoded straight from the response envelope.
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(Long.serializer()), result).res()
            }
            is IRequester.BinRequester -> {
                val request = JsonRpcRequestBin(0, "2.0", method, parameters as List<ByteArray?>)
                val serializedRequest = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val result = requester.request(timeout, serializedRequest, method, requestId)
                val deserializedResult = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), result).res()
                when {
                    deserializedResult != null -> {
                        // A null binary result returns null instead of decoding an empty payload.
                        rpc.binaryFormat.decodeFromByteArray(Long.serializer(), deserializedResult)
                    }
                    else -> null
                }
            }
        }
    }
}

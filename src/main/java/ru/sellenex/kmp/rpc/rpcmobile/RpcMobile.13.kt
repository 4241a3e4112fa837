package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import ru.sellenex.kmp.rpc.jsonrpc.JsonRpcClient
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res
import util.randomId

class RpcMobile : IRpcMobileSrv {
    companion object {
        fun version() = "0.7.49"
    }

    override suspend fun getCounterHistory(pan: String?): CounterHistory? {
        val rdName = "getCounterHistory"
        val client = rpc

        // Arguments are encoded for the client's default requester, the call itself may go through requester2
        val argsClient = rpc
        // A null pan is still sent as a single null argument, so the params list always has one
        // entry.
        val args = listOf(
            if (pan == null) null else when (argsClient.requester) {
                is IRequester.BinRequester -> argsClient.binaryFormat.encodeToByteArray(String.serializer(), pan)
                is IRequester.JsonRequester -> argsClient.stringFormat.encodeToJsonElement(String.serializer(), pan)
            }
        )
        // One id and one duration are taken per call and shared by whichever path runs.
        val idRequest = randomId()
        val duration = client.getDuration(rdName)

        suspend fun JsonRpcClient.equivJson(requester: IRequester.JsonRequester): CounterHistory? {
            // The cast holds only if args were encoded as JSON elements, that is, when the default
            // requester is also a JsonRequester.
            @Suppress("UNCHECKED_CAST")
            val request = JsonRpcRequest(0, "2.0", rdName, args as List<JsonElement?>)
            val requestJson = stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
            val responseJson = requester.request(duration, requestJson, rdName, idRequest)

            val response = stringFormat.decodeFromString(JsonRpcResponse.serializer(CounterHistory.serializer()), responseJson)
            return res(response)
        }

        suspend fun JsonRpcClient.equivCbor(requester: IRequester.BinRequester): CounterHistory? {
            // The cast holds only if args were encoded as byte arrays, that is, when the default
            // requester is also a BinRequester.
            @Suppress("UNCHECKED_CAST")
            val request = JsonRpcRequestBin(0, "2.0", rdName, args as List<ByteArray?>)
            val requestCbor = binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
            val responseCbor = requester.request(duration, requestCbor, rdName, idRequest)
            val response = binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), responseCbor)
            val resultCbor = res(response)
            // The binary response carries the result as raw bytes, decoded in a second step; a
            // null result returns null without decoding.
            return resultCbor?.let { binaryFormat.decodeFromByteArray(CounterHistory.serializer(), it) }
        }

        val requester2 = client.requester2
        // requester2 is used only when it is set and this method name is listed in newRpcMethods;
        // otherwise the default requester is used.
        val requester = if (requester2 != null && client.newRpcMethods.contains(rdName)) requester2 else client.requester
        return when (requester) {
            is IRequester.BinRequester -> client.equivCbor(requester)
            is IRequester.JsonRequester -> client.equivJson(requester)
        }
    }

    @Deprecated("deprecated by java")
    override suspend fun getCounterIndications(counterId: Long): CounterIndications? {
        val rdName = "getCounterIndications"
        val client = rpc

        // Arguments are encoded for the client's default requester, the call itself may go through requester2
        val argsClient = rpc
        // Unlike pan, counterId is not nullable, so it is always encoded.
        val args = listOf(
            when (argsClient.requester) {
                is IRequester.BinRequester -> argsClient.binaryFormat.encodeToByteArray(Long.serializer(), counterId)
                is IRequester.JsonRequester -> argsClient.stringFormat.encodeToJsonElement(Long.serializer(), counterId)
            }
        )
        val idRequest = randomId()
        val duration = client.getDuration(rdName)

        suspend fun JsonRpcClient.equivJson(requester: IRequester.JsonRequester): CounterIndications? {
            @Suppress("UNCHECKED_CAST")
            val request = JsonRpcRequest(0, "2.0", rdName, args as List<JsonElement?>)
            val requestJson = stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
            val responseJson = requester.request(duration, requestJson, rdName, idRequest)

            val response = stringFormat.decodeFromString(JsonRpcResponse.serializer(CounterIndications.serializer()), responseJson)
            return res(response)
        }

        suspend fun JsonRpcClient.equivCbor(requester: IRequester.BinRequester): CounterIndications? {
            @Suppress("UNCHECKED_CAST")
            val request = JsonRpcRequestBin(0, "2.0", rdName, args as List<ByteArray?>)
            val requestCbor = binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
            val responseCbor = requester.request(duration, requestCbor, rdName, idRequest)
            val response = binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), responseCbor)
            val resultCbor = res(response)
            return resultCbor?.let { binaryFormat.decodeFromByteArray(CounterIndications.serializer(), it) }
        }

        val requester2 = client.requester2
        val requester = if (requester2 != null && client.newRpcMethods.contains(rdName)) requester2 else client.requester
        return when (requester) {
            is IRequester.BinRequester -> client.equivCbor(requester)
            is IRequester.JsonRequester -> client.equivJson(requester)
        }
    }

}

package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.builtins.MapSerializer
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
import util.newCallId

/**
 * Each method encodes its arguments in the active requester's format, sends a JSON-RPC 2.0 request
 * and decodes the typed result.
 */
class RpcMobile() : IRpcMobileSrv {
 
    companion object {
        /**
         * Метод возвращает версию
         */
        @Suppress("SpellCheckingInspection")
        fun version() = "0.7.49"
    }

    override suspend fun setParamsByKey(key: String?, params: Map<String, String>?): Unit? {
        val client = rpc

        val keyRpc = rpc
        // A null key is passed as null rather than encoded, so it still takes its place in the
        // argument list.
        val keyParam: Any? = if (key == null) null else {
            when (keyRpc.requester) {
                is IRequester.BinRequester -> keyRpc.binaryFormat.encodeToByteArray(String.serializer(), key)
                is IRequester.JsonRequester -> keyRpc.stringFormat.encodeToJsonElement(String.serializer(), key)
            }
        }

        val paramsRpc = rpc
        val paramsParam: Any? = if (params == null) null else {
            when (paramsRpc.requester) {
                is IRequester.BinRequester -> paramsRpc.binaryFormat.encodeToByteArray(
                    MapSerializer(String.serializer(), String.serializer().nullable), params
                )
                is IRequester.JsonRequester -> paramsRpc.stringFormat.encodeToJsonElement(
                    MapSerializer(String.serializer(), String.serializer().nullable), params
                )
            }
        }

        // Arguments are positional: key first, then params.
        val args = listOf(keyParam, paramsParam)
        val callId = newCallId()
        // The timeout is looked up by method name.
        val timeout = client.getDuration("setParamsByKey")
        // Новые методы уходят через второй requester, если он задан
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("setParamsByKey")) {
            client.requester2!!
        } else {
            client.requester
        }

        // These casts hold only if the chosen requester is the same kind as rpc.requester. The
        // arguments above were encoded for rpc.requester before the sending requester was picked.
        @Suppress("UNCHECKED_CAST")
        return when (requester) {
            is IRequester.BinRequester -> {
                // The request id is always 0. callId is passed separately to the requester.
                val request = JsonRpcRequestBin(0, "2.0", "setParamsByKey", args as List<ByteArray?>)
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val response = requester.request(timeout, body, "setParamsByKey", callId)
                // The binary response carries the result as raw bytes, so it is decoded in a
                // second step with the result serializer. A null result yields null.
                val result = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                if (result != null) client.binaryFormat.decodeFromByteArray(Unit.serializer(), result) else null
            }
            is IRequester.JsonRequester -> {
                val request = JsonRpcRequest(0, "2.0", "setParamsByKey", args as List<JsonElement?>)
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(timeout, body, "setParamsByKey", callId)
                // The JSON response is decoded in one step, with the result type built into the
                // response serializer.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(Unit.serializer()), response).res()
            }
        }
    }

    /**
     * This only delegates to the interface's default implementation.
     */
    override fun setupRpc(function: (JsonRpcClient) -> Unit) {
        super.setupRpc(function)
    }

    override suspend fun simpleMarketAbonentService(pan: String?, guid: String?): AbonentService? {
        val client = rpc

        val panRpc = rpc
        val panParam: Any? = if (pan == null) null else {
            when (panRpc.requester) {
                is IRequester.BinRequester -> panRpc.binaryFormat.encodeToByteArray(String.serializer(), pan)
                is IRequester.JsonRequester -> panRpc.stringFormat.encodeToJsonElement(String.serializer(), pan)
            }
        }

        val guidRpc = rpc
        val guidParam: Any? = if (guid == null) null else {
            when (guidRpc.requester) {
                is IRequester.BinRequester -> guidRpc.binaryFormat.encodeToByteArray(String.serializer().nullable, guid)
                is IRequester.JsonRequester -> guidRpc.stringFormat.encodeToJsonElement(String.serializer().nullable, guid)
            }
        }

        // Arguments are positional: pan first, then guid. A null argument stays null and keeps its
        // position.
        val args = listOf(panParam, guidParam)
        val callId = newCallId()
        val timeout = client.getDuration("simpleMarketAbonentService")
        // Новые методы уходят через второй requester, если он задан
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("simpleMarketAbonentService")) {
            client.requester2!!
        } else {
            client.requester
        }

        @Suppress("UNCHECKED_CAST")
        return when (requester) {
            is IRequester.BinRequester -> {
                val request = JsonRpcRequestBin(0, "2.0", "simpleMarketAbonentService", args as List<ByteArray?>)
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val response = requester.request(timeout, body, "simpleMarketAbonentService", callId)
                val result = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                // A null result yields null instead of an AbonentService.
                if (result != null) client.binaryFormat.decodeFromByteArray(AbonentService.serializer(), result) else null
            }
            is IRequester.JsonRequester -> {
                val request = JsonRpcRequest(0, "2.0", "simpleMarketAbonentService", args as List<JsonElement?>)
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(timeout, body, "simpleMarketAbonentService", callId)
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(AbonentService.serializer()), response).res()
            }
        }
    }

}

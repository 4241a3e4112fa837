package ru.sellenex.kmp.rpc.rpcmobile

import idgen.randomId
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

class RpcMobile : IRpcMobileSrv {

    override suspend fun getParamsByKey(key: String?): Map<String, String?>? {
        // Parameters are encoded in the format of the primary requester
        val paramsEncoder by lazy(LazyThreadSafetyMode.PUBLICATION) {
            when (rpc.requester) {
                is IRequester.BinRequester ->
                    { p : Any? -> (p as? String)?.let { k : String -> rpc.binaryFormat.encodeToByteArray(String.serializer(), k)  } }
                is IRequester.JsonRequester ->
                    { p : Any? -> (p as? String)?.let { k : String -> rpc.stringFormat.encodeToJsonElement(String.serializer(), k)  } }
            }
        }
        // A null key still yields one null parameter, not an empty list. The encoder is built only
        // on first use, so it is never built when the key is null.
        val params: List<Any?> = listOf(key?.let { paramsEncoder(it) })
        // This id goes only to the requester call; the request envelope itself always carries id
        // 0.
        val id = randomId()
        // The duration is looked up by method name, so it must match the string used below.
        val duration = rpc.getDuration("getParamsByKey")
        // Methods listed as new go through the second requester when it is configured
        val cRequester  = rpc.requester2?.takeIf{ rpc.newRpcMethods.contains("getParamsByKey") }?:rpc.requester
        val method = "getParamsByKey"
        return when (cRequester) {
            is IRequester.BinRequester -> {
                val req = JsonRpcRequestBin(
                    id = 0,
                    jsonrpc = "2.0",
                    method = method,
                    params = params as List<ByteArray?>)
                val serialized = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), req)
                val res = cRequester.request(duration, serialized, method, id) as ByteArray
                val resErs: JsonRpcResponseBin = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), res) as JsonRpcResponseBin
                // The binary response holds the result as bytes, which are decoded a second time
                // into the map. A null result returns null without decoding.
                resErs.res()?.let{ rpc.binaryFormat.decodeFromByteArray( MapSerializer(String.serializer(), String.serializer().nullable), it) }
            }
            is IRequester.JsonRequester -> {
                val req = JsonRpcRequest(
                    id = 0,
                    jsonrpc = "2.0",
                    method = method,
                    params = params as List<JsonElement?>)
                val serialized = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), req)
                val res = cRequester.request(duration, serialized, method, id) as String
                // The JSON response decodes straight into the typed map; res() gives null when
                // there is no result.
                val resErs: JsonRpcResponse<Map<String, String?>> = rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(MapSerializer(String.serializer(), String.serializer().nullable)), res) as JsonRpcResponse<Map<String, String?>>
                resErs.res()
            }
        }
    }

    override suspend fun getPayHistory(pan: String?): PayHistory? {
        // Parameters are encoded in the format of the primary requester
        val paramsEncoder by lazy(LazyThreadSafetyMode.PUBLICATION) {
            when (rpc.requester) {
                is IRequester.BinRequester ->
                    { p : Any? -> (p as? String)?.let { k : String -> rpc.binaryFormat.encodeToByteArray(String.serializer(), k)  } }
                is IRequester.JsonRequester ->
                    { p : Any? -> (p as? String)?.let { k : String -> rpc.stringFormat.encodeToJsonElement(String.serializer(), k)  } }
            }
        }
        // A null pan still yields one null parameter. The lazy encoder is never built in that
        // case.
        val params: List<Any?> = listOf(pan?.let { paramsEncoder(it) })
        val id = randomId()
        val duration = rpc.getDuration("getPayHistory")
        // Methods listed as new go through the second requester when it is configured
        val cRequester  = rpc.requester2?.takeIf{ rpc.newRpcMethods.contains("getPayHistory") }?:rpc.requester
        val method = "getPayHistory"
        return when (cRequester) {
            is IRequester.BinRequester -> {
                val req = JsonRpcRequestBin(
                    id = 0,
                    jsonrpc = "2.0",
                    method = method,
                    params = params as List<ByteArray?>)
                val serialized = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), req)
                val res = cRequester.request(duration, serialized, method, id) as ByteArray
                val resErs: JsonRpcResponseBin = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), res) as JsonRpcResponseBin
                // The PayHistory bytes are decoded a second time from the binary result. A null
                // result gives null.
                resErs.res()?.let{ rpc.binaryFormat.decodeFromByteArray(PayHistory.serializer(), it) }
            }
            is IRequester.JsonRequester -> {
                val req = JsonRpcRequest(
                    id = 0,
                    jsonrpc = "2.0",
                    method = method,
                    params = params as List<JsonElement?>)
                val serialized = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), req)
                val res = cRequester.request(duration, serialized, method, id) as String
                // Same JSON path as getParamsByKey, with PayHistory as the result type.
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(PayHistory.serializer()), res).res()
            }
        }
    }


    companion object {
        /**
         * Версия Rpc
         */
        fun version(): String =  "0.7.49"
    }
}

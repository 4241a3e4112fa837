package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import app.util2.d1_2
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res

class RpcMobile : IRpcMobileSrv {

    companion object {
        fun version() = "0.7.49"
    }

    override suspend fun setDeviceParams(items: Map<String, String>?): Unit? {
        // Parameters are encoded in the format of rpc.requester, not the requester chosen below.
        // When requester2 is set, it must be the same kind, or the list casts at send time will
        // not match.
        val r1 = items?.let {
            when (rpc.requester) {
                is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(
                    serializer = MapSerializer(
                            String.serializer(), String.serializer().nullable
                    ).nullable,
                    value = it,
                )
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(
                    serializer = MapSerializer(
                            String.serializer(), String.serializer().nullable
                    ).nullable,
                    value = it,
                )
            }
        }
        // There is always exactly one positional parameter. A null map is sent as a null entry,
        // not dropped.
        val runtimeParams = listOf(r1)
        val id = d1_2.a()
        val duration = rpc.getDuration("setDeviceParams")
        // The second requester serves only the methods listed as new
        val xXX = if (rpc.requester2 != null && rpc.newRpcMethods.contains("setDeviceParams")) rpc.requester2 else rpc.requester
        return when (xXX) {
            is IRequester.JsonRequester -> {
                // The request body always carries id 0; the id from d1_2.a() goes to the requester
                // separately. The list cast is unchecked, so elements are only checked when the
                // serializer reads them.
                val t = xXX.request(duration,
                    rpc.stringFormat.encodeToString(
                        serializer = JsonRpcRequest.serializer(),
                        value = JsonRpcRequest(0, "2.0", "setDeviceParams", runtimeParams as List<JsonElement?>)),
                        "setDeviceParams", id) as String
                rpc.stringFormat.decodeFromString(
                    deserializer = Unit.serializer().let{JsonRpcResponse.serializer(it)},
                    string = t,
                ).res()
            }
            is IRequester.BinRequester -> {
                val t = xXX.request(duration,
                    rpc.binaryFormat.encodeToByteArray(
                        serializer = JsonRpcRequestBin.serializer(),
                        value = JsonRpcRequestBin(0, "2.0", "setDeviceParams", runtimeParams as List<ByteArray?>)),
                    "setDeviceParams", id) as ByteArray
                // Binary replies carry the result as raw bytes, which are decoded a second time
                // with the Unit serializer. A null result returns null and skips that second
                // decode.
                rpc.binaryFormat.decodeFromByteArray(
                    deserializer = JsonRpcResponseBin.serializer(),
                    bytes = t,
                ).res()?.let{rpc.binaryFormat.decodeFromByteArray(Unit.serializer(), it)}
            }
        }
    }

    /**
     * This follows the same steps as setDeviceParams. Only the method name and the parameter
     * serializer differ.
     */
    override suspend fun setGeneralDetailCard(pan: String?): Unit? {
        val r1 = pan?.let {
            when (rpc.requester) {
                is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(
                    serializer = String.serializer(),
                    value = it,
                )
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(
                    serializer = String.serializer(),
                    value = it,
                )
            }
        }
        // A null pan still occupies the single parameter position as null.
        val runtimeParams = listOf(r1)
        val id = d1_2.a()
        val duration = rpc.getDuration("setGeneralDetailCard")
        // The second requester serves only the methods listed as new
        val xXX = if (rpc.requester2 != null && rpc.newRpcMethods.contains("setGeneralDetailCard")) rpc.requester2 else rpc.requester
        return when (xXX) {
            is IRequester.JsonRequester -> {
                val t = xXX.request(duration,
                    rpc.stringFormat.encodeToString(
                        serializer = JsonRpcRequest.serializer(),
                        value = JsonRpcRequest(0, "2.0", "setGeneralDetailCard", runtimeParams as List<JsonElement?>)),
                        "setGeneralDetailCard", id) as String
                rpc.stringFormat.decodeFromString(
                    deserializer = Unit.serializer().let{JsonRpcResponse.serializer(it)},
                    string = t,
                ).res()
            }
            is IRequester.BinRequester -> {
                val t = xXX.request(duration,
                    rpc.binaryFormat.encodeToByteArray(
                        serializer = JsonRpcRequestBin.serializer(),
                        value = JsonRpcRequestBin(0, "2.0", "setGeneralDetailCard", runtimeParams as List<ByteArray?>)),
                    "setGeneralDetailCard", id) as ByteArray
                rpc.binaryFormat.decodeFromByteArray(
                    deserializer = JsonRpcResponseBin.serializer(),
                    bytes = t,
                ).res()?.let{rpc.binaryFormat.decodeFromByteArray(Unit.serializer(), it)}
            }
        }
    }

}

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

class RpcMobile : IRpcMobileSrv {

    override suspend fun templateRemove(pan: String?, guid: String?): Unit? {
        val client = rpc
        // Params are positional, pan first and guid second. A null argument stays as a null entry
        // rather than being dropped, so the server always receives two slots.
        val params = listOf(
            rpc.run {
                pan?.let {
                    // Encoding follows the format of the primary requester, giving ByteArray for
                    // the binary path and JsonElement for JSON.
                    when (requester) {
                        is IRequester.BinRequester -> binaryFormat.encodeToByteArray(String.serializer().nullable, pan)
                        is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(String.serializer().nullable, pan)
                    }
                }
            },
            rpc.run {
                guid?.let {
                    when (requester) {
                        is IRequester.BinRequester -> binaryFormat.encodeToByteArray(String.serializer().nullable, guid)
                        is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(String.serializer().nullable, guid)
                    }
                }
            },
        )
        val id = mb.d1_2.a()
        val duration = client.getDuration("templateRemove")
        // methods listed in newRpcMethods go through the second requester when it is configured
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("templateRemove")) {
            client.requester2
        } else {
            client.requester
        }
        return when (requester) {
            is IRequester.BinRequester -> {
                // The id inside the request body is always 0 and "2.0" is the JSON-RPC protocol
                // version. The generated id is handed to request() separately.
                val request = JsonRpcRequestBin(0, "2.0", "templateRemove", params as List<ByteArray?>)
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val response = requester.request(duration, body, "templateRemove", id)
                // In the binary format the result comes back as raw bytes and needs a second
                // decode into Unit. A null result returns null without that decode.
                client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                    ?.let { client.binaryFormat.decodeFromByteArray(Unit.serializer(), it) }
            }
            is IRequester.JsonRequester -> {
                val request = JsonRpcRequest(0, "2.0", "templateRemove", params as List<JsonElement?>)
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(duration, body, "templateRemove", id)
                // The JSON response is decoded with the Unit result serializer in one pass, so no
                // second decode is needed.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(Unit.serializer()), response).res()
            }
        }
    }

    override suspend fun unbindAbonentService(pan: String?, guids: List<String?>?): Unit? {
        val client = rpc
        // The layout is positional, pan then the guids list. Null arguments keep their slot as
        // null entries.
        val params = listOf(
            rpc.run {
                pan?.let {
                    when (requester) {
                        is IRequester.BinRequester -> binaryFormat.encodeToByteArray(String.serializer(), pan)
                        is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(String.serializer(), pan)
                    }
                }
            },
            rpc.run {
                guids?.let {
                    when (requester) {
                        is IRequester.BinRequester ->
                            binaryFormat.encodeToByteArray(ListSerializer(String.serializer().nullable), guids)
                        is IRequester.JsonRequester ->
                            stringFormat.encodeToJsonElement(ListSerializer(String.serializer().nullable), guids)
                    }
                }
            },
        )
        val id = mb.d1_2.a()
        val duration = client.getDuration("unbindAbonentService")
        // methods listed in newRpcMethods go through the second requester when it is configured
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("unbindAbonentService")) {
            client.requester2
        } else {
            client.requester
        }
        return when (requester) {
            is IRequester.BinRequester -> {
                val request = JsonRpcRequestBin(0, "2.0", "unbindAbonentService", params as List<ByteArray?>)
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val response = requester.request(duration, body, "unbindAbonentService", id)
                client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                    ?.let { client.binaryFormat.decodeFromByteArray(Unit.serializer(), it) }
            }
            is IRequester.JsonRequester -> {
                val request = JsonRpcRequest(0, "2.0", "unbindAbonentService", params as List<JsonElement?>)
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(duration, body, "unbindAbonentService", id)
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(Unit.serializer()), response).res()
            }
        }
    }

    companion object {
        fun version() = "0.7.49"
    }
}

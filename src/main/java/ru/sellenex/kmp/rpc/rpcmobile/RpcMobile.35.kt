package ru.sellenex.kmp.rpc.rpcmobile

import app.util2.randomId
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

/**
 * Each call wraps its single argument in a JSON-RPC "2.0" request named after the method, then
 * encodes the request and decodes the result in the binary or JSON format that matches the
 * requester.
 */
class RpcMobile : IRpcMobileSrv {

    companion object {
        fun version(): String = "0.7.49"
    }

    override suspend fun requestCert(csr: String?): String? {
        val client = rpc
        val argRpc = rpc
        val arg: Any? = if (csr == null) {
            null
        } else {
            when (argRpc.requester) {
                is IRequester.BinRequester -> argRpc.binaryFormat.encodeToByteArray(String.serializer(), csr)
                is IRequester.JsonRequester -> argRpc.stringFormat.encodeToJsonElement(String.serializer(), csr)
            }
        }
        // A null argument still gives a one-element list holding null, so the request always
        // carries exactly one positional parameter.
        val params = listOf(arg)
        val id = randomId()
        // The duration is looked up by method name and handed to the requester along with the
        // body.
        val duration = client.getDuration("requestCert")
        // Methods listed as new go through the second requester when one is set.
        val requester: IRequester =
            if (client.requester2 != null && client.newRpcMethods.contains("requestCert")) {
                client.requester2
            } else {
                client.requester
            }
        return when (requester) {
            is IRequester.BinRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequestBin(0, "2.0", "requestCert", params as List<ByteArray?>)
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val response = requester.request(duration, body, "requestCert", id)
                val result = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                // An absent result returns null without a second decode.
                if (result != null) {
                    client.binaryFormat.decodeFromByteArray(String.serializer(), result)
                } else {
                    null
                }
            }
            is IRequester.JsonRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequest(0, "2.0", "requestCert", params as List<JsonElement?>)
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(duration, body, "requestCert", id)
                // In JSON the result type goes into the response serializer itself, so no second
                // decode step follows.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(String.serializer()), response).res()
            }
        }
    }

    override suspend fun saveAddressActual(ids: List<String>?): Unit? {
        val client = rpc
        val argRpc = rpc
        val arg: Any? = if (ids == null) {
            null
        } else {
            // The whole list is encoded into that one parameter rather than one parameter per id.
            when (argRpc.requester) {
                is IRequester.BinRequester -> argRpc.binaryFormat.encodeToByteArray(
                    ListSerializer(String.serializer().nullable).nullable,
                    ids,
                )
                is IRequester.JsonRequester -> argRpc.stringFormat.encodeToJsonElement(
                    ListSerializer(String.serializer().nullable).nullable,
                    ids,
                )
            }
        }
        val params = listOf(arg)
        val id = randomId()
        val duration = client.getDuration("saveAddressActual")
        // Methods listed as new go through the second requester when one is set.
        val requester: IRequester =
            if (client.requester2 != null && client.newRpcMethods.contains("saveAddressActual")) {
                client.requester2
            } else {
                client.requester
            }
        return when (requester) {
            is IRequester.BinRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequestBin(0, "2.0", "saveAddressActual", params as List<ByteArray?>)
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val response = requester.request(duration, body, "saveAddressActual", id)
                val result = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                // For Unit, null still means the result was absent, while a present result decodes
                // to Unit.
                if (result != null) {
                    client.binaryFormat.decodeFromByteArray(Unit.serializer(), result)
                } else {
                    null
                }
            }
            is IRequester.JsonRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequest(0, "2.0", "saveAddressActual", params as List<JsonElement?>)
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(duration, body, "saveAddressActual", id)
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(Unit.serializer()), response).res()
            }
        }
    }
}

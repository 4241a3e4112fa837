package ru.sellenex.kmp.rpc.rpcmobile

import app.util2.randomId
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res

// Part of the class RpcMobile: suspending calls that remove an account and a detail card
// over JSON-RPC, sent as a JSON or a binary request and decoded from its reply.
// Used here, declared in other parts:
//   val rpc: JsonRpcClient
class RpcMobile : IRpcMobileSrv {

    companion object {
        fun version(): String = "0.7.49"
    }

    //removeAccount
    override suspend fun removeAccount(token: String?): Unit? {
        // Parameters are encoded with the main requester's format
        val params: List<Any?> = listOf(token?.let {
            // A null token skips encoding, so the request still carries one parameter, a null,
            // rather than an empty list.
            when (rpc.requester) {
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer().nullable, it)
                is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer().nullable, it)
            }
        })
        val method = "removeAccount"
        // The random id goes to the requester next to the request, while the request body itself
        // always carries id 0.
        val id = randomId()
        // The duration is looked up by method name and handed to the requester with the request.
        val duration = rpc.getDuration(method)
        // The second requester serves only the methods listed as new
        val requester2 = rpc.requester2
        // Falls back to the main requester when no second one is set or the method is not listed.
        val requester = if (requester2 != null && rpc.newRpcMethods.contains(method)) requester2 else rpc.requester
        return when (requester) {
            is IRequester.BinRequester -> {
                // The params were encoded for rpc.requester's kind, so this cast holds only when
                // the chosen requester is of that same kind.
                @Suppress("UNCHECKED_CAST")
                val req = JsonRpcRequestBin(0, "2.0", method, params as List<ByteArray?>)
                val reqData = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), req)
                val respData = requester.request(duration, reqData, method, id)
                // res() gives the raw result bytes, which a second step decodes as Unit; a missing
                // result makes the call return null.
                val resData = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), respData).res()
                if (resData != null) rpc.binaryFormat.decodeFromByteArray(Unit.serializer(), resData) else null
            }

            is IRequester.JsonRequester -> {
                @Suppress("UNCHECKED_CAST")
                val req = JsonRpcRequest(0, "2.0", method, params as List<JsonElement?>)
                val strReq = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), req)
                val strResp = requester.request(duration, strReq, method, id)
                // Unlike the binary path, the result is decoded in one step, together with the
                // response, by the Unit serializer.
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(Unit.serializer()), strResp).res()
            }
        }
    }

    //removeDetailCard
    override suspend fun removeDetailCard(pan: String?): Unit? {
        // Parameters are encoded with the main requester's format
        val params: List<Any?> = listOf(pan?.let {
            // A null pan is sent as a single null parameter.
            when (rpc.requester) {
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer(), it)
                is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer(), it)
            }
        })
        val method = "removeDetailCard"
        val id = randomId()
        val duration = rpc.getDuration(method)
        // The second requester serves only the methods listed as new
        val requester2 = rpc.requester2
        val requester = if (requester2 != null && rpc.newRpcMethods.contains(method)) requester2 else rpc.requester
        return when (requester) {
            is IRequester.BinRequester -> {
                @Suppress("UNCHECKED_CAST")
                val req = JsonRpcRequestBin(0, "2.0", method, params as List<ByteArray?>)
                val reqData = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), req)
                val respData = requester.request(duration, reqData, method, id)
                val resData = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), respData).res()
                if (resData != null) rpc.binaryFormat.decodeFromByteArray(Unit.serializer(), resData) else null
            }

            is IRequester.JsonRequester -> {
                @Suppress("UNCHECKED_CAST")
                val req = JsonRpcRequest(0, "2.0", method, params as List<JsonElement?>)
                val strReq = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), req)
                val strResp = requester.request(duration, strReq, method, id)
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(Unit.serializer()), strResp).res()
            }
        }
    }

}

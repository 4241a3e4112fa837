package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.json.JsonElement
import app.util2.d1_2
import app.cbor.c_2
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res
import serialization.r0_2

class RpcMobile: IRpcMobileSrv {

    companion object {
        fun version() = "0.7.49"
    }

    override suspend fun getIdentificationStatus(unp: Long): IdentificationStatusEnum? {
        val rpc = getRpc()
        // The wire method name comes from the function name, so renaming this function changes the
        // RPC call and the keys used for getDuration and newRpcMethods.
        val rpcName = ::getIdentificationStatus.name
        val paramsRpc = getRpc()
        // The parameter is encoded as bytes or as JSON according to the primary requester's kind.
        val rpcParams = if (paramsRpc.requester is IRequester.BinRequester) listOf((paramsRpc.binaryFormat as c_2).c(r0_2.a, unp)) else listOf(paramsRpc.stringFormat.c(r0_2.a, unp))
        val id = d1_2.a()
        val d = rpc.getDuration(rpcName)
        // Methods listed in newRpcMethods go through the secondary requester when one is set
        val r = if (rpc.requester2 != null && rpc.newRpcMethods.contains(rpcName)) rpc.requester2!! else rpc.requester
        return when (r) {
            is IRequester.BinRequester -> {
                // The body always carries id 0; the per-call id goes to the requester separately.
                val request = JsonRpcRequestBin(0, "2.0", rpcName, rpcParams as List<ByteArray?>)
                val bytes = (rpc.binaryFormat as c_2).c(JsonRpcRequestBin.serializer(), request)
                // A BinRequester must return a ByteArray, or this cast throws ClassCastException.
                val resBytes = r.request(duration = d, requestBytes = bytes, rpcMethodName = rpcName, requestId = id) as ByteArray
                val response = (rpc.binaryFormat as c_2).b(JsonRpcResponseBin.serializer(), resBytes)
                val responseBytes = response.res()
                // A response with no result gives null instead of being decoded.
                if (responseBytes != null) (rpc.binaryFormat as c_2).b(IdentificationStatusEnum.serializer(), responseBytes) else null
            }
            is IRequester.JsonRequester -> {
                val request = JsonRpcRequest(0, "2.0", rpcName, rpcParams as List<JsonElement?>)
                val jsonRequest = rpc.stringFormat.d(JsonRpcRequest.serializer(), request)
                // A JsonRequester must return a String, or this cast throws ClassCastException.
                val resJson = r.request(duration = d, requestBody = jsonRequest, rpcMethodName = rpcName, requestId = id) as String
                rpc.stringFormat.b(resJson, JsonRpcResponse.serializer(IdentificationStatusEnum.serializer())).res()
            }
        }
    }

    override suspend fun getInitDate(): InitData? {
        val rpc = getRpc()
        val rpcName = ::getInitDate.name
        // With no parameters, the empty list can be cast to either list type, so one value serves
        // both branches.
        val rpcParams = emptyList<Unit>()
        val id = d1_2.a()
        val d = rpc.getDuration(rpcName)
        // Methods listed in newRpcMethods go through the secondary requester when one is set
        val r = if (rpc.requester2 != null && rpc.newRpcMethods.contains(rpcName)) rpc.requester2!! else rpc.requester
        return when (r) {
            is IRequester.BinRequester -> {
                val request = JsonRpcRequestBin(0, "2.0", rpcName, rpcParams as List<ByteArray?>)
                val bytes = (rpc.binaryFormat as c_2).c(JsonRpcRequestBin.serializer(), request)
                val resBytes = r.request(duration = d, requestBytes = bytes, rpcMethodName = rpcName, requestId = id) as ByteArray
                val response = (rpc.binaryFormat as c_2).b(JsonRpcResponseBin.serializer(), resBytes)
                val responseBytes = response.res()
                if (responseBytes != null) (rpc.binaryFormat as c_2).b(InitData.serializer(), responseBytes) else null
            }
            is IRequester.JsonRequester -> {
                val request = JsonRpcRequest(0, "2.0", rpcName, rpcParams as List<JsonElement?>)
                val jsonRequest = rpc.stringFormat.d(JsonRpcRequest.serializer(), request)
                val resJson = r.request(duration = d, requestBody = jsonRequest, rpcMethodName = rpcName, requestId = id) as String
                rpc.stringFormat.b(resJson, JsonRpcResponse.serializer(InitData.serializer())).res()
            }
        }
    }
}

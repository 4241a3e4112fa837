package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res
import util.randomId

class RpcMobile: IRpcMobileSrv {
    companion object { fun version() = "0.7.49" }

    @Deprecated("deprecated by java")
    override suspend fun isNeedIdentification(unp: Long): String? {
        // The single parameter is encoded in rpc.requester's format, so the casts below assume the
        // chosen requester uses that same format.
        val params = listOf(
            when (rpc.requester) {
                is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(unp)
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(unp)
            }
        )
        val idRequest = randomId()
        val duration = rpc.getDuration("isNeedIdentification")

        // requester2 is used only when it is set and this method name is listed in
        // rpc.newRpcMethods; otherwise the default requester handles the call.
        return when (val req =
            if( rpc.requester2!= null && rpc.newRpcMethods.contains("isNeedIdentification") ) rpc.requester2 else rpc.requester ) {
            is IRequester.JsonRequester -> {
                // The id field is always 0 here; idRequest is passed to the requester separately
                // instead.
                val request = JsonRpcRequest(
                    0,
                    jsonrpc = "2.0",
                    method = "isNeedIdentification",
                    params = params as List<JsonElement?>
                )
                val request1 = rpc.stringFormat.encodeToString<JsonRpcRequest>(request)
                // A JSON requester returns text, hence the String cast.
                val response = req.request(
                    duration, request1, "isNeedIdentification", idRequest) as String
                rpc.stringFormat.decodeFromString<JsonRpcResponse<String>> (response).res()
            }
            is IRequester.BinRequester -> {
                val request = JsonRpcRequestBin(
                    0,
                    jsonrpc = "2.0",
                    method = "isNeedIdentification",
                    params = params as List<ByteArray?>
                )
                val request1 = rpc.binaryFormat.encodeToByteArray<JsonRpcRequestBin>(request)
                val response = req.request(
                    duration, request1, "isNeedIdentification", idRequest) as ByteArray
                // The binary reply carries the result as raw bytes; a null result stays null and
                // is never decoded.
                rpc.binaryFormat.decodeFromByteArray<JsonRpcResponseBin> (response).res()
                    ?.let { r -> rpc.binaryFormat.decodeFromByteArray<String>(r) }
            }
        }
    }

    override suspend fun isRouteCardAccessible(id: String?): Boolean? {
        val params = listOf(
            id?.let {
                when(rpc.requester) {
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(it)
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(it) }})
        val idRequest = randomId()
        // The timeout is looked up per method name.
        val duration = rpc.getDuration("isRouteCardAccessible")

        return when (val req =
            if( rpc.requester2!= null && rpc.newRpcMethods.contains("isRouteCardAccessible") ) rpc.requester2 else rpc.requester ) {
            is IRequester.JsonRequester -> {
                val request = JsonRpcRequest(
                    0,
                    jsonrpc = "2.0",
                    method = "isRouteCardAccessible",
                    params = params as List<JsonElement?>
                )
                val request1 = rpc.stringFormat.encodeToString<JsonRpcRequest>(request)
                val response = req.request(
                    duration, request1, "isRouteCardAccessible", idRequest) as String
                rpc.stringFormat.decodeFromString<JsonRpcResponse<Boolean>> (response).res()
            }
            is IRequester.BinRequester -> {
                val request = JsonRpcRequestBin(
                    0,
                    jsonrpc = "2.0",
                    method = "isRouteCardAccessible",
                    params = params as List<ByteArray?>
                )
                val request1 = rpc.binaryFormat.encodeToByteArray<JsonRpcRequestBin>(request)
                val response = req.request(
                    duration, request1, "isRouteCardAccessible", idRequest) as ByteArray
                rpc.binaryFormat.decodeFromByteArray<JsonRpcResponseBin> (response).res()
                    ?.let { r -> rpc.binaryFormat.decodeFromByteArray<Boolean>(r) }
            }
        }
    }

}

package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.cbor.Cbor
import kotlinx.serialization.json.JsonElement
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res
import util.randomId

/**
 * Each method wraps its arguments in a JSON-RPC 2.0 call and sends it either as text or as CBOR
 * bytes, depending on which kind of requester is picked for that method name.
 */
class RpcMobile : IRpcMobileSrv {

    companion object {
        fun version(): String {
            return "0.7.49"
        }
    }

    override suspend fun getPayHistoryStatus(unp: Long): PayHistoryStatus? {
        val fnName = "getPayHistoryStatus"
        // A fresh key is made for every call and handed to the requester, while the request id
        // below is always 0.
        val keyId = randomId()
        val params = listOf(
            if (rpc.requester is IRequester.BinRequester) rpc.binaryFormat.encodeToByteArray(Long.serializer(), unp)
            else rpc.stringFormat.encodeToJsonElement(Long.serializer(), unp),
        )
        // The timeout is looked up per method name, so each call can have its own limit.
        val timeout = rpc.getDuration(fnName)
        // The secondary requester is used only for methods listed as new RPC methods
        val currentRequester = if (rpc.requester2 != null && rpc.newRpcMethods.contains(fnName)) rpc.requester2 else rpc.requester

        return when (currentRequester) {
            is IRequester.JsonRequester -> {
                val req = JsonRpcRequest(id = 0, jsonrpc = "2.0", method = fnName, params = params as List<JsonElement?>)
                val reqStr = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), req)
                val respStr = currentRequester.request(timeout, reqStr, fnName, keyId)
                val response = rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(PayHistoryStatus.serializer()), respStr)
                response.res()
            }

            is IRequester.BinRequester -> {
                val req = JsonRpcRequestBin(id = 0, jsonrpc = "2.0", method = fnName, params = params as List<ByteArray?>)
                val reqByte = (rpc.binaryFormat as Cbor).encodeToByteArray(JsonRpcRequestBin.serializer(), req)
                val respByte = currentRequester.request(timeout, reqByte, fnName, keyId)
                val resp = (rpc.binaryFormat as Cbor).decodeFromByteArray(JsonRpcResponseBin.serializer(), respByte)
                // In binary mode the result comes back as raw bytes that must be decoded a second
                // time with the result type's serializer; a null result skips that step and
                // returns null.
                resp.res()?.let { (rpc.binaryFormat).decodeFromByteArray(PayHistoryStatus.serializer(), it) }
            }
        }
    }

    override suspend fun getPaySectionHistory(section: String?): PaySectionHistory? {
        val fnName = "getPaySectionHistory"
        val keyId = randomId()
        // A null section still yields a one-element list holding null, so params is never empty.
        val paramsStrList = listOf(
            section?.let {
                if (rpc.requester is IRequester.BinRequester) rpc.binaryFormat.encodeToByteArray(String.serializer().nullable, section)
                else rpc.stringFormat.encodeToJsonElement(String.serializer().nullable, section)
            }
        )
        val timeout = rpc.getDuration(fnName)
        // The secondary requester is used only for methods listed as new RPC methods
        val currentRequester = if (rpc.requester2 != null && rpc.newRpcMethods.contains(fnName)) rpc.requester2 else rpc.requester

        return when (currentRequester) {
            is IRequester.JsonRequester -> {
                val req = JsonRpcRequest(id = 0, jsonrpc = "2.0", method = fnName, params = paramsStrList as List<JsonElement?>)
                val reqStr = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), req)
                val respStr = currentRequester.request(timeout, reqStr, fnName, keyId)
                val response = rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(PaySectionHistory.serializer()), respStr)
                response.res()
            }
            is IRequester.BinRequester -> {
                val req = JsonRpcRequestBin(id = 0, jsonrpc = "2.0", method = fnName, params = paramsStrList as List<ByteArray?>)
                val reqByte = (rpc.binaryFormat as Cbor).encodeToByteArray(JsonRpcRequestBin.serializer(), req)
                val respByte = currentRequester.request(timeout, reqByte, fnName, keyId)
                val resp = (rpc.binaryFormat).decodeFromByteArray(JsonRpcResponseBin.serializer(), respByte)
                resp.res()?.let { (rpc.binaryFormat).decodeFromByteArray(PaySectionHistory.serializer(), it) }
            }
        }
    }

}

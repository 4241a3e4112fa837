package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonElement
import util.randomId
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res

/**
 * Each call builds a JSON-RPC 2.0 request in the wire format of the chosen requester and decodes
 * the reply in that same format.
 */
class RpcMobile : IRpcMobileSrv {

    companion object {
        fun version(): String {
            return "0.7.49"
        }
    }

    override suspend fun getDetailCards() : List<DetailCard?>? {
        val rpc = this.rpc
        val params = emptyList<Any?>()
        // The message's own id field stays 0; this reqId is passed to the requester separately.
        val reqId = randomId()
        val msec = rpc.getDuration("getDetailCards")
        // The second requester is only used for methods it is known to support
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("getDetailCards")) rpc.requester2 else rpc.requester
        val res = when (requester) {
            is IRequester.BinRequester -> {
                // The unchecked cast holds only because params is empty; generic element types are
                // erased at runtime.
                val msgBin = JsonRpcRequestBin(0, "2.0", "getDetailCards", params as List<ByteArray?>)
                val binMsg2 = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), msgBin)
                val res2 = requester.request(msec, binMsg2, "getDetailCards", reqId)
                val msg = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), res2)
                // A binary reply carries the result as bytes, so it is decoded a second time. A
                // null result returns null without that step.
                msg.res()?.let {
                    val serializer = ListSerializer(DetailCard.serializer().nullable)
                    rpc.binaryFormat.decodeFromByteArray(serializer, it)
                }

            }

            is IRequester.JsonRequester -> {
                // As in the binary branch, the cast holds only because params is empty.
                val msg = JsonRpcRequest(0, "2.0", "getDetailCards", params as List<JsonElement?>)
                val msgStr = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), msg)
                val res2 = requester.request(msec, msgStr, "getDetailCards", reqId)
                // In JSON the result type is part of the response serializer, so one decode yields
                // the list.
                val serializer = JsonRpcResponse.serializer(ListSerializer(DetailCard.serializer().nullable))
                rpc.stringFormat.decodeFromString(serializer, res2).res()
            }
        }
        return res
    }

    /**
     * Follows the same steps as getDetailCards, with only the method name and element type
     * changed.
     */
    override suspend fun getEmergencyServices() : List<EmergencyService?>? {
        val rpc = this.rpc
        val params = emptyList<Any?>()
        val reqId = randomId()
        val msec = rpc.getDuration("getEmergencyServices")
        // The second requester is only used for methods it is known to support
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("getEmergencyServices")) rpc.requester2 else rpc.requester
        val res = when (requester) {
            is IRequester.BinRequester -> {
                val msgBin = JsonRpcRequestBin(0, "2.0", "getEmergencyServices", params as List<ByteArray?>)
                val binMsg2 = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), msgBin)
                val res2 = requester.request(msec, binMsg2, "getEmergencyServices", reqId)
                val msg = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), res2)
                msg.res()?.let {
                    val serializer = ListSerializer(EmergencyService.serializer().nullable)
                    rpc.binaryFormat.decodeFromByteArray(serializer, it)
                }

            }

            is IRequester.JsonRequester -> {
                val msg = JsonRpcRequest(0, "2.0", "getEmergencyServices", params as List<JsonElement?>)
                val msgStr = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), msg)
                val res2 = requester.request(msec, msgStr, "getEmergencyServices", reqId)
                val serializer = JsonRpcResponse.serializer(ListSerializer(EmergencyService.serializer().nullable))
                rpc.stringFormat.decodeFromString(serializer, res2).res()
            }
        }
        return res
    }

}

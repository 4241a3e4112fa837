package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.json.JsonElement
import app.util2.randomId
import app.cbor.CborCodec
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res
import serialization.BooleanSerializer
import serialization.LongSerializer

/**
 * Each call encodes its arguments one by one, picks a requester, wraps them in a JSON-RPC 2.0
 * request and decodes the typed result.
 */
class RpcMobile : IRpcMobileSrv {

    companion object {
        fun version() = "0.7.49"
    }

    override suspend fun getPayHistoryItem(unp: Long, requestStatus: Boolean): PayHistoryItem? {
        val p0 = when (rpc.requester) {
            is IRequester.JsonRequester -> rpc.stringFormat.serialize(LongSerializer, unp)
            is IRequester.BinRequester -> (rpc.binaryFormat as CborCodec).serialize(LongSerializer, unp)
        }

        val p1 = when (rpc.requester) {
            is IRequester.JsonRequester -> rpc.stringFormat.serialize(BooleanSerializer, requestStatus)
            is IRequester.BinRequester -> (rpc.binaryFormat as CborCodec).serialize(BooleanSerializer, requestStatus)
        }

        // Positional params must follow the interface's parameter order: unp first, then
        // requestStatus.
        val params = listOf(p0, p1)
        // A fresh uid is made for every call and handed to the requester with the method name.
        val uid = randomId()
        val nameMethod = "getPayHistoryItem"
        // The duration is looked up by method name, so a rename changes which duration applies.
        val duration = rpc.getDuration(nameMethod)
        // methods listed as new go through the second requester when one is set
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains(nameMethod)) {
            rpc.requester2!!
        } else {
            rpc.requester
        }
        when (requester) {
            is IRequester.JsonRequester -> {
                // The request id is fixed at 0 for every call.
                val reqJr = JsonRpcRequest(0, "2.0", nameMethod, params as List<JsonElement?>)
                val reqJrSerial = rpc.stringFormat.serializeToString(JsonRpcRequest.serializer(), reqJr)
                val resJrSerial = requester.request(duration, reqJrSerial, nameMethod, uid)

                val resJr = rpc.stringFormat.deserialize(resJrSerial, JsonRpcResponse.serializer(PayHistoryItem.serializer()))
                return resJr.res()
            }
            is IRequester.BinRequester -> {
                val reqJrBin = JsonRpcRequestBin(0, "2.0", nameMethod, params as List<ByteArray?>)
                val reqJrBinSerial = (rpc.binaryFormat as CborCodec).serialize(JsonRpcRequestBin.serializer(), reqJrBin)
                val resJrBinSerial = requester.request(duration, reqJrBinSerial, nameMethod, uid)

                val resJrBin = (rpc.binaryFormat as CborCodec).deserialize(JsonRpcResponseBin.serializer(), resJrBinSerial)

                // The binary response carries the result as nested CBOR bytes, so it is decoded in
                // a second pass; a null result returns null without decoding.
                return resJrBin.res()?.let { binRes ->
                    (rpc.binaryFormat as CborCodec).deserialize(
                        PayHistoryItem.serializer(),
                        binRes
                    )
                }
            }
        }
    }

    /**
     * This follows the same steps as getPayHistoryItem, differing only in method name and result
     * type.
     */
    @Deprecated("deprecated by java")
    override suspend fun getPayHistoryItemSaldo(unp: Long, requestStatus: Boolean): PayHistoryItemSaldo? {
        val p0 = when (rpc.requester) {
            is IRequester.JsonRequester -> rpc.stringFormat.serialize(LongSerializer, unp)
            is IRequester.BinRequester -> (rpc.binaryFormat as CborCodec).serialize(LongSerializer, unp)
        }

        val p1 = when (rpc.requester) {
            is IRequester.JsonRequester -> rpc.stringFormat.serialize(BooleanSerializer, requestStatus)
            is IRequester.BinRequester -> (rpc.binaryFormat as CborCodec).serialize(BooleanSerializer, requestStatus)
        }

        val params = listOf(p0, p1)
        val uid = randomId()
        val nameMethod = "getPayHistoryItemSaldo"
        val duration = rpc.getDuration(nameMethod)
        // methods listed as new go through the second requester when one is set
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains(nameMethod)) {
            rpc.requester2!!
        } else {
            rpc.requester
        }
        when (requester) {
            is IRequester.JsonRequester -> {
                val reqJr = JsonRpcRequest(0, "2.0", nameMethod, params as List<JsonElement?>)
                val reqJrSerial = rpc.stringFormat.serializeToString(JsonRpcRequest.serializer(), reqJr)
                val resJrSerial = requester.request(duration, reqJrSerial, nameMethod, uid)

                val resJr = rpc.stringFormat.deserialize(
                    resJrSerial,
                    JsonRpcResponse.serializer(PayHistoryItemSaldo.serializer())
                )
                return resJr.res()
            }
            is IRequester.BinRequester -> {
                // The cast relies on every element of params being a CBOR byte array.
                val reqJrBin = JsonRpcRequestBin(0, "2.0", nameMethod, params as List<ByteArray?>)
                val reqJrBinSerial = (rpc.binaryFormat as CborCodec).serialize(JsonRpcRequestBin.serializer(), reqJrBin)
                val resJrBinSerial = requester.request(duration, reqJrBinSerial, nameMethod, uid)

                val resJrBin = (rpc.binaryFormat as CborCodec).deserialize(JsonRpcResponseBin.serializer(), resJrBinSerial)

                // A null result returns null before PayHistoryItemSaldo decoding is attempted.
                return resJrBin.res()?.let { binRes ->
                    (rpc.binaryFormat as CborCodec).deserialize(
                        PayHistoryItemSaldo.serializer(),
                        binRes
                    )
                }
            }
        }
    }
}

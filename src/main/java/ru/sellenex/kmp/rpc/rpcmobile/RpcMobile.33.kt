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
import util.randomId

/**
 * The list casts on p in both methods are unchecked, so a wrong element type would only fail
 * later, when that element is serialized.
 */
@Suppress("UNCHECKED_CAST")
class RpcMobile : IRpcMobileSrv {


    companion object {
        fun version(): String {
            return "0.7.49"
        }
    }


    override suspend fun pushConfirm(pushConfirmCode: String?): Unit? {
        // Each parameter is encoded for the kind of rpc.requester. A null argument stays null so
        // it keeps its position in the positional params list.
        val p = listOf<Any?>(
            if (pushConfirmCode == null) null else when (rpc.requester) {
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(
                    String.serializer(), pushConfirmCode
                )
                is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(
                    String.serializer(), pushConfirmCode
                )
            }
        )
        val id = randomId()
        val duration = rpc.getDuration("pushConfirm")
        // Methods listed in newRpcMethods go through the second requester when it is set
        val req = if (rpc.requester2 == null || !rpc.newRpcMethods.contains("pushConfirm")) {
            rpc.requester
        } else {
            rpc.requester2!!
        }
        // p was built for rpc.requester, so the cast of p in each branch holds only when req is
        // the same kind of requester.
        return when (req) {
            is IRequester.BinRequester -> JsonRpcRequestBin(0, "2.0", "pushConfirm", p as List<ByteArray?>).let {
                // The envelope id is always 0. The generated id goes to the requester as a
                // separate argument.
                rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), it)
            }.let { data ->
                req.request(
                    duration,
                    data,
                    "pushConfirm",
                    id
                ) as ByteArray
            }.let {
                rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), it)
            }.res()?.let {
                // This runs only when res() returns bytes; a null result skips decoding and the
                // call returns null.
                rpc.binaryFormat.decodeFromByteArray(Unit.serializer(), it)
            }
            is IRequester.JsonRequester -> JsonRpcRequest(0, "2.0", "pushConfirm", p as List<JsonElement?>).let {
                rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), it)
            }.let { data ->
                req.request(
                    duration,
                    data,
                    "pushConfirm",
                    id
                ) as String
            }.let {
                // In JSON the result is typed inside the response envelope, so res() already
                // returns the decoded value.
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(Unit.serializer()), it)
            }.res()
        }
    }


    override suspend fun readMessage(id: String?): List<ExtMessage?>? {
        val p = listOf<Any?>(
            if (id == null) null else when (rpc.requester) {
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(
                    String.serializer(), id
                )
                is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(
                    String.serializer(), id
                )
            }
        )
        // This shadows the parameter id, which was already encoded into p. From here on, id is the
        // call id given to the requester.
        val id = randomId()
        val duration = rpc.getDuration("readMessage")
        // Methods listed in newRpcMethods go through the second requester when it is set
        val req = if (rpc.requester2 == null || !rpc.newRpcMethods.contains("readMessage")) {
            rpc.requester
        } else {
            rpc.requester2!!
        }
        return when (req) {
            is IRequester.BinRequester -> JsonRpcRequestBin(0, "2.0", "readMessage", p as List<ByteArray?>).let {
                rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), it)
            }.let { data ->
                req.request(
                    duration,
                    data,
                    "readMessage",
                    id
                ) as ByteArray
            }.let {
                rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), it)
            }.res()?.let {
                rpc.binaryFormat.decodeFromByteArray(
                    ListSerializer(ExtMessage.serializer().nullable), it
                )
            }
            is IRequester.JsonRequester -> JsonRpcRequest(0, "2.0", "readMessage", p as List<JsonElement?>).let {
                rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), it)
            }.let { data ->
                req.request(
                    duration,
                    data,
                    "readMessage",
                    id
                ) as String
            }.let {
                rpc.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(ListSerializer(ExtMessage.serializer().nullable)), it
                )
            }.res()
        }
    }


}

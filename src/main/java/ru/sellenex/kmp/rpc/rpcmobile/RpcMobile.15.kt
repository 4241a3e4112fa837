package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import model.Money
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res
import util.randomId

class RpcMobile : IRpcMobileSrv {

    companion object {

        fun version(): String = "0.7.49"

    }

    /**
     * The casts to List<ByteArray?> or List<JsonElement?> are not checked at runtime because of
     * type erasure, so a mismatched element type only fails when the serializer reads it.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getCurrentSaldoByPay(payNumber: String?): Map<String, Money?>? {
        val rpc = getRpc()
        val paramRpc = getRpc()
        // Parameters are encoded in the format of the primary requester
        val params = listOf(
            if (payNumber == null) {
                // A null payNumber still takes a slot, so params always holds exactly one
                // positional entry.
                null
            } else {
                when (paramRpc.requester) {
                    is IRequester.BinRequester -> paramRpc.binaryFormat.encodeToByteArray(String.serializer(), payNumber)
                    is IRequester.JsonRequester -> paramRpc.stringFormat.encodeToJsonElement(String.serializer(), payNumber)
                }
            }
        )
        // The envelope id is always 0; this random id goes to the requester separately with each
        // call.
        val id = randomId()
        // The duration is looked up per method name.
        val duration = rpc.getDuration("getCurrentSaldoByPay")
        // Methods listed in newRpcMethods go through the secondary requester when one is configured
        val requester = if (rpc.requester2 != null && "getCurrentSaldoByPay" in rpc.newRpcMethods) {
            rpc.requester2
        }
        else {
            rpc.requester
        }
        return when (requester) {
            is IRequester.BinRequester -> {
                val reqB = rpc.binaryFormat.encodeToByteArray(
                    JsonRpcRequestBin.serializer(),
                    JsonRpcRequestBin(0, "2.0", "getCurrentSaldoByPay", params as List<ByteArray?>),
                )
                val retB = requester.request(duration, reqB, "getCurrentSaldoByPay", id)
                // In the binary response the result is raw bytes that still have to be decoded,
                // and a null result returns null without decoding.
                val resB = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), retB).res()
                if (resB != null) {
                    rpc.binaryFormat.decodeFromByteArray(
                        MapSerializer(String.serializer(), Money.serializer().nullable), resB,
                    )
                }
                else {
                    null
                }
            }
            is IRequester.JsonRequester -> {
                val reqS = rpc.stringFormat.encodeToString(
                    JsonRpcRequest.serializer(),
                    JsonRpcRequest(0, "2.0", "getCurrentSaldoByPay", params as List<JsonElement?>),
                )
                val retS = requester.request(duration, reqS, "getCurrentSaldoByPay", id)
                // In the JSON path the typed result serializer decodes the whole response in one
                // pass.
                val resS = rpc.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(MapSerializer(String.serializer(), Money.serializer().nullable)), retS,
                )
                resS.res()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Deprecated("deprecated by java")
    override suspend fun getCurrentUser(): String? {
        val rpc = getRpc()
        // The list is empty, so either unchecked cast below holds for whichever requester is
        // chosen.
        val params = emptyList<Any?>()
        val id = randomId()
        val duration = rpc.getDuration("getCurrentUser")
        // Methods listed in newRpcMethods go through the secondary requester when one is configured
        val requester = if (rpc.requester2 != null && "getCurrentUser" in rpc.newRpcMethods) {
            rpc.requester2
        }
        else {
            rpc.requester
        }
        return when (requester) {
            is IRequester.BinRequester -> {
                val reqB = rpc.binaryFormat.encodeToByteArray(
                    JsonRpcRequestBin.serializer(),
                    JsonRpcRequestBin(0, "2.0", "getCurrentUser", params as List<ByteArray?>),
                )
                val retB = requester.request(duration, reqB, "getCurrentUser", id)
                // As in getCurrentSaldoByPay, the result bytes are decoded in a second step, and
                // null stays null.
                val resB = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), retB).res()
                if (resB != null) {
                    rpc.binaryFormat.decodeFromByteArray(String.serializer(), resB)
                }
                else {
                    null
                }
            }
            is IRequester.JsonRequester -> {
                val reqS = rpc.stringFormat.encodeToString(
                    JsonRpcRequest.serializer(),
                    JsonRpcRequest(0, "2.0", "getCurrentUser", params as List<JsonElement?>),
                )
                val retS = requester.request(duration, reqS, "getCurrentUser", id)
                val resS = rpc.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(String.serializer()), retS,
                )
                resS.res()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

}

package ru.sellenex.kmp.rpc.rpcmobile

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
 * Client stub whose methods each pack their arguments positionally, pick a requester and send a
 * JSON-RPC 2.0 call either as JSON text or as binary.
 */
class RpcMobile : IRpcMobileSrv {
    companion object {
        fun version(): String = "0.7.49"
    }

    override suspend fun deviceTokenSave(
        token: String?,
        appVersion: String?,
        model: String?,
        deviceType: DeviceTypeEnum?
    ): Unit? {
        // Each argument is encoded for the kind of rpc.requester, and a null argument stays null,
        // so list positions always match the parameter order.
        val p: List<Any?> = listOf(
            token?.run { when(rpc.requester) { 
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer(), this)
                is IRequester.JsonRequester -> rpc.stringFormat.c(String.serializer(), this)
            }},
            appVersion?.run { when(rpc.requester) {
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer().nullable, this)
                is IRequester.JsonRequester -> rpc.stringFormat.c(String.serializer().nullable, this)
            }},
            model?.run { when(rpc.requester) {
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer().nullable, this)
                is IRequester.JsonRequester -> rpc.stringFormat.c(String.serializer().nullable, this)
            }},
            deviceType?.run { when(rpc.requester) {
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(DeviceTypeEnum.serializer().nullable, this)
                is IRequester.JsonRequester -> rpc.stringFormat.c(DeviceTypeEnum.serializer().nullable, this)
            }},
        )
        // The request body always carries id 0, so this per-call reqId goes to the requester
        // alongside it.
        val reqId = randomId()
        // The duration is looked up by method name, so renaming the method string also changes
        // which entry applies.
        val duration = rpc.getDuration("deviceTokenSave")
        // methods listed in newRpcMethods go through the secondary requester when one is set
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("deviceTokenSave")) rpc.requester2!! else rpc.requester
        return when (requester) {
            is IRequester.JsonRequester -> {
                // This cast only holds when the arguments were encoded as JSON elements above.
                val req = JsonRpcRequest(0, "2.0", "deviceTokenSave", p as List<JsonElement?>)
                val reqS = rpc.stringFormat.d(JsonRpcRequest.serializer(), req)
                val resS = requester.request(duration, reqS, "deviceTokenSave", reqId)
                // res() unwraps the response envelope into its Unit result.
                rpc.stringFormat.b(resS, JsonRpcResponse.serializer(Unit.serializer())).res()
            }
            is IRequester.BinRequester -> {
                // Arguments here are the byte arrays encoded above, and the envelope itself is
                // encoded with the same binary format.
                val req = JsonRpcRequestBin(0, "2.0", "deviceTokenSave", p as List<ByteArray?>)
                val reqBin = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), req)
                val resBin = requester.request(duration, reqBin, "deviceTokenSave", reqId)
                // The binary result is raw bytes that need a second decode; a null result skips it
                // and returns null.
                rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), resBin).res()
                    ?.let { rpc.binaryFormat.decodeFromByteArray(Unit.serializer(), it) }
            }
        }
    }
@Deprecated(message = "deprecated by java")
    override suspend fun fakePoll(
        pollVote: PollVote?
    ): Unit? {
        val p: List<Any?> = listOf(
            pollVote?.run { when(rpc.requester) { 
                is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(PollVote.serializer(), this)
                is IRequester.JsonRequester -> rpc.stringFormat.c(PollVote.serializer(), this)
            }},
        )
        val reqId = randomId()
        val duration = rpc.getDuration("fakePoll")
        // Same routing rule as deviceTokenSave, keyed on "fakePoll".
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("fakePoll")) rpc.requester2!! else rpc.requester
        return when (requester) {
            is IRequester.JsonRequester -> {
                val req = JsonRpcRequest(0, "2.0", "fakePoll", p as List<JsonElement?>)
                val reqS = rpc.stringFormat.d(JsonRpcRequest.serializer(), req)
                val resS = requester.request(duration, reqS, "fakePoll", reqId)
                rpc.stringFormat.b(resS, JsonRpcResponse.serializer(Unit.serializer())).res()
            }
            is IRequester.BinRequester -> {
                val req = JsonRpcRequestBin(0, "2.0", "fakePoll", p as List<ByteArray?>)
                val reqBin = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), req)
                val resBin = requester.request(duration, reqBin, "fakePoll", reqId)
                rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), resBin).res()
                    ?.let { rpc.binaryFormat.decodeFromByteArray(Unit.serializer(), it) }
            }
        }
    }
}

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
 * Client stub for IRpcMobileSrv. Each call encodes its arguments one by one, wraps them in a
 * JSON-RPC 2.0 request in JSON or binary form according to the requester, and decodes the typed
 * result.
 */
class RpcMobile : IRpcMobileSrv {
    @Deprecated("deprecated by java")
    override suspend fun saveUserVotes(userVotes: List<PollUserVote>?, message: String?, sign: String?, cert: String?): PollSaveUserVotesResult? {
        val rpc = getRpc()
        val userVotesRpc = getRpc()
        // A null argument stays null in the params list instead of being encoded, so the later
        // arguments keep their positions.
        val userVotesParam: Any? = if (userVotes == null) null
        else when (userVotesRpc.requester) {
            is IRequester.BinRequester -> userVotesRpc.binaryFormat.encodeToByteArray(ListSerializer(PollUserVote.serializer().nullable), userVotes)
            is IRequester.JsonRequester -> userVotesRpc.stringFormat.encodeToJsonElement(ListSerializer(PollUserVote.serializer().nullable), userVotes)
        }
        val messageRpc = getRpc()
        val messageParam: Any? = if (message == null) null
        else when (messageRpc.requester) {
            is IRequester.BinRequester -> messageRpc.binaryFormat.encodeToByteArray(String.serializer(), message)
            is IRequester.JsonRequester -> messageRpc.stringFormat.encodeToJsonElement(String.serializer(), message)
        }
        val signRpc = getRpc()
        val signParam: Any? = if (sign == null) null
        else when (signRpc.requester) {
            is IRequester.BinRequester -> signRpc.binaryFormat.encodeToByteArray(String.serializer(), sign)
            is IRequester.JsonRequester -> signRpc.stringFormat.encodeToJsonElement(String.serializer(), sign)
        }
        val certRpc = getRpc()
        val certParam: Any? = if (cert == null) null
        else when (certRpc.requester) {
            is IRequester.BinRequester -> certRpc.binaryFormat.encodeToByteArray(String.serializer(), cert)
            is IRequester.JsonRequester -> certRpc.stringFormat.encodeToJsonElement(String.serializer(), cert)
        }
        // Params are positional, so this order must match the argument order the server expects
        // for saveUserVotes.
        val params = listOf(userVotesParam, messageParam, signParam, certParam)
        val id = randomId()
        val duration = rpc.getDuration("saveUserVotes")
        // Methods listed in newRpcMethods go through requester2 when it is set
        return when (val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("saveUserVotes")) rpc.requester2 else rpc.requester) {
            is IRequester.JsonRequester -> {
                // The cast to List<JsonElement?> holds only when each parameter was encoded
                // through its JSON branch above.
                val jsonRequest = rpc.stringFormat.encodeToString(
                    JsonRpcRequest.serializer(),
                    JsonRpcRequest(0, "2.0", "saveUserVotes", params as List<JsonElement?>)
                )
                res(rpc.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(PollSaveUserVotesResult.serializer()),
                    requester.request(duration, jsonRequest, "saveUserVotes", id),
                ))
            }
            is IRequester.BinRequester -> {
                // In binary mode each parameter travels as its own byte array inside the binary
                // envelope, and the list cast relies on the binary branches above.
                val binRequest = rpc.binaryFormat.encodeToByteArray(
                    JsonRpcRequestBin.serializer(),
                    JsonRpcRequestBin(0, "2.0", "saveUserVotes", params as List<ByteArray?>)
                )
                // What res returns here is still encoded bytes, so it needs a second decode below.
                val binResult = res(rpc.binaryFormat.decodeFromByteArray(
                    JsonRpcResponseBin.serializer(),
                    requester.request(duration, binRequest, "saveUserVotes", id)
                ))
                // Two decodes happen: first the envelope, then these bytes as
                // PollSaveUserVotesResult. A null result returns null without a second decode.
                if (binResult != null) rpc.binaryFormat.decodeFromByteArray(PollSaveUserVotesResult.serializer(), binResult) else null
            }
        }
    }

    override suspend fun saveVote(message: String?, sign: String?): Int? {
        val rpc = getRpc()
        val messageRpc = getRpc()
        val messageParam: Any? = if (message == null) null
        else when (messageRpc.requester) {
            is IRequester.BinRequester -> messageRpc.binaryFormat.encodeToByteArray(String.serializer(), message)
            is IRequester.JsonRequester -> messageRpc.stringFormat.encodeToJsonElement(String.serializer(), message)
        }
        val signRpc = getRpc()
        val signParam: Any? = if (sign == null) null
        else when (signRpc.requester) {
            is IRequester.BinRequester -> signRpc.binaryFormat.encodeToByteArray(String.serializer(), sign)
            is IRequester.JsonRequester -> signRpc.stringFormat.encodeToJsonElement(String.serializer(), sign)
        }
        // The positional order is message, then sign.
        val params = listOf(messageParam, signParam)
        val id = randomId()
        val duration = rpc.getDuration("saveVote")
        // Methods listed in newRpcMethods go through requester2 when it is set
        return when (val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("saveVote")) rpc.requester2 else rpc.requester) {
            is IRequester.JsonRequester -> {
                val jsonRequest = rpc.stringFormat.encodeToString(
                    JsonRpcRequest.serializer(),
                    JsonRpcRequest(0, "2.0", "saveVote", params as List<JsonElement?>)
                )
                res(rpc.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(Int.serializer()),
                    requester.request(duration, jsonRequest, "saveVote", id),
                ))
            }
            is IRequester.BinRequester -> {
                val binRequest = rpc.binaryFormat.encodeToByteArray(
                    JsonRpcRequestBin.serializer(),
                    JsonRpcRequestBin(0, "2.0", "saveVote", params as List<ByteArray?>)
                )
                val binResult = res(rpc.binaryFormat.decodeFromByteArray(
                    JsonRpcResponseBin.serializer(),
                    requester.request(duration, binRequest, "saveVote", id),
                ))
                // A null result in the binary envelope returns null instead of being decoded as an
                // Int.
                if (binResult != null) rpc.binaryFormat.decodeFromByteArray(Int.serializer(), binResult) else null
            }
        }
    }

    companion object {
        fun version(): String {
            return "0.7.49"
        }
    }
}

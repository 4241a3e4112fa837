package ru.sellenex.kmp.rpc.rpcmobile

import ids.RequestIds
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res

class RpcMobile : IRpcMobileSrv {

    // region Client

    companion object {
        fun version(): String {
            return "0.7.49"
        }
    }

    // endregion
    
    // region Poll
    
    @Deprecated("deprecated by java")
    override suspend fun createPoll(poll: Poll?, pollDetails: PollDetails?): String? {
        val client = rpc
        val pollClient = rpc
        // Each argument is encoded in the format of client.requester, to match the element type
        // the request envelope expects.
        val pollParam: Any? = if (poll == null) null else when (pollClient.requester) {
            is IRequester.BinRequester -> pollClient.binaryFormat.encodeToByteArray(Poll.serializer(), poll)
            is IRequester.JsonRequester -> pollClient.stringFormat.encodeToJsonElement(Poll.serializer(), poll)
        }
        val detailsClient = rpc
        val detailsParam: Any? = if (pollDetails == null) null else when (detailsClient.requester) {
            is IRequester.BinRequester ->
                detailsClient.binaryFormat.encodeToByteArray(PollDetails.serializer(), pollDetails)
            is IRequester.JsonRequester ->
                detailsClient.stringFormat.encodeToJsonElement(PollDetails.serializer(), pollDetails)
        }
        // Positional params: poll first, details second. A null argument stays as a null entry, so
        // the server always sees two slots.
        val params = listOf(pollParam, detailsParam)
        // The id goes to the requester alongside the body, while the envelope's own id field is
        // sent as 0.
        val id = RequestIds.generate()
        // The timeout is looked up by method name, so each call can have its own limit.
        val timeout = client.getDuration("createPoll")
        // methods listed in newRpcMethods go through the second requester when one is set
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("createPoll")) {
            client.requester2!!
        } else {
            client.requester
        }
        return when (requester) {
            is IRequester.BinRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequestBin(0, "2.0", "createPoll", params as List<ByteArray?>)
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val response = requester.request(timeout, body, "createPoll", id)
                // res() gives the raw result bytes. A null result yields null instead of being
                // decoded as a String.
                val result = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                if (result != null) client.binaryFormat.decodeFromByteArray(String.serializer(), result) else null
            }
            is IRequester.JsonRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequest(0, "2.0", "createPoll", params as List<JsonElement?>)
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(timeout, body, "createPoll", id)
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(String.serializer()), response).res()
            }
        }
    }
    
    // endregion

    override suspend fun deviceLogout() {
        val client = rpc
        // An empty list passes either unchecked cast below, because there are no elements to
        // check.
        val params = emptyList<Any?>()
        val id = RequestIds.generate()
        val timeout = client.getDuration("deviceLogout")
        // methods listed in newRpcMethods go through the second requester when one is set
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("deviceLogout")) {
            client.requester2!!
        } else {
            client.requester
        }
        when (requester) {
            is IRequester.BinRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequestBin(0, "2.0", "deviceLogout", params as List<ByteArray?>)
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val response = requester.request(timeout, body, "deviceLogout", id)
                val result = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                // The result is decoded as Unit only when one is present. A missing result counts
                // as a successful logout.
                if (result != null) client.binaryFormat.decodeFromByteArray(Unit.serializer(), result)
            }
            is IRequester.JsonRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequest(0, "2.0", "deviceLogout", params as List<JsonElement?>)
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(timeout, body, "deviceLogout", id)
                // The result is read as Unit and discarded. This call has nothing to return.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(Unit.serializer()), response).res()
            }
        }
    }
}

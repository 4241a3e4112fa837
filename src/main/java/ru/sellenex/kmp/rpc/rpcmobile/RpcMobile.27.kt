package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester.BinRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester.JsonRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res
import util.randomId

// Suspending calls that fetch poll details and the list of polls through the JSON-RPC client,
// in binary or JSON form.
class RpcMobile : IRpcMobileSrv {
  companion object {
    fun version() = "0.7.49"
  }

  override suspend fun getPollDetails(pollUuid: String?): PollDetails? {
    // The argument is encoded as a byte array or a JSON element according to rpc.requester.
    val paramsBin = pollUuid?.let {
      when(rpc.requester) {
        is BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer(), it)
        is JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer(), it)
      }
    }
    // Always exactly one positional parameter; a null pollUuid is sent as a null element rather
    // than dropped.
    val params = listOf(paramsBin)
    val id = randomId()
    // The method name string here and in newRpcMethods and the request must match for the lookup
    // and routing to apply.
    val duration = rpc.getDuration("getPollDetails")
    // Methods listed as new go through the second requester when one is set.
    val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("getPollDetails")) rpc.requester2 else rpc.requester
    when(requester) {
      is BinRequester -> {
        val rpcRequestBin = JsonRpcRequestBin(jsonrpc = "2.0", method = "getPollDetails", params = params as List<ByteArray?>)
        val req = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), rpcRequestBin)
        val resBin: ByteArray = requester.request(duration, req, "getPollDetails", id)

        val response = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), resBin)
        val resultBin: ByteArray? = res(response)
        // A null result returns null without decoding; otherwise the bytes are decoded again as
        // PollDetails.
        return resultBin?.let { rpc.binaryFormat.decodeFromByteArray(PollDetails.serializer(), it) }
      }
      is JsonRequester -> {
        val rpcRequest = JsonRpcRequest(jsonrpc = "2.0", method = "getPollDetails", params = params as List<JsonElement?>)
        val reqStr = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), rpcRequest)
        val resStr = requester.request(duration, reqStr, "getPollDetails", id)
        val response = rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(PollDetails.serializer()), resStr)
        return res(response)
      }
    }
  }

  override suspend fun getPolls(): List<Poll?>? {
    // No parameters, so the empty list passes either cast below.
    val params = listOf<Any?>()
    val id = randomId()
    val duration = rpc.getDuration("getPolls")
    // Methods listed as new go through the second requester when one is set.
    val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("getPolls")) rpc.requester2 else rpc.requester
    when(requester) {
      is BinRequester -> {
        val rpcRequestBin = JsonRpcRequestBin(jsonrpc = "2.0", method = "getPolls", params = params as List<ByteArray?>)
        val req = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), rpcRequestBin)
        val resBin: ByteArray = requester.request(duration, req, "getPolls", id)

        val response = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), resBin)
        val resultBin: ByteArray? = res(response)
        // Entries are nullable, so null polls in the result are kept in the returned list.
        return resultBin?.let { rpc.binaryFormat.decodeFromByteArray(ListSerializer(Poll.serializer().nullable), it) }
      }
      is JsonRequester -> {
        val rpcRequest = JsonRpcRequest(jsonrpc = "2.0", method = "getPolls", params = params as List<JsonElement?>)
        val reqStr = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), rpcRequest)
        val resStr = requester.request(duration, reqStr, "getPolls", id)
        // The JSON response carries the typed list directly, so no second decoding step is needed.
        val response = rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(ListSerializer(Poll.serializer().nullable)), resStr)
        return res(response)
      }
    }
  }

}

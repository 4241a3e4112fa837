package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import app.util2.d1_2
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res

class RpcMobile : IRpcMobileSrv {
  companion object {
    fun version() = "0.7.49"
  }

  @Deprecated("deprecated by java")
  override suspend fun savePayAccept(unp: Long?, accept: Boolean?): Boolean? {
    val rpc = getRpc()

    // each parameter is encoded with the format of its client's requester
    val unpRpc = getRpc()
    // A null argument stays null instead of being encoded, so the params list always holds two
    // entries.
    val unpParam: Any? = if (unp == null) null else when (unpRpc.requester) {
      is IRequester.BinRequester -> unpRpc.binaryFormat.encodeToByteArray(serializer<Long?>(), unp)
      is IRequester.JsonRequester -> unpRpc.stringFormat.encodeToJsonElement(serializer<Long?>(), unp)
    }
    val acceptRpc = getRpc()
    val acceptParam: Any? = if (accept == null) null else when (acceptRpc.requester) {
      is IRequester.BinRequester -> acceptRpc.binaryFormat.encodeToByteArray(serializer<Boolean?>(), accept)
      is IRequester.JsonRequester -> acceptRpc.stringFormat.encodeToJsonElement(serializer<Boolean?>(), accept)
    }
    // Params are positional, so this order (unp, then accept) must match what the server expects.
    val params = listOf(unpParam, acceptParam)

    val id = d1_2.a()
    val duration = rpc.getDuration("savePayAccept")
    // methods listed in newRpcMethods go through the second requester when it is set
    val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("savePayAccept")) {
      rpc.requester2
    } else {
      rpc.requester
    }

    return when (requester) {
      is IRequester.BinRequester -> {
        @Suppress("UNCHECKED_CAST")
        val request = JsonRpcRequestBin(0, "2.0", "savePayAccept", params as List<ByteArray?>)
        val body = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
        val response = requester.request(duration, body, "savePayAccept", id)
        // The binary result is itself a byte array and is decoded to Boolean only when res()
        // returns a value. Otherwise the call returns null.
        rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
          ?.let { rpc.binaryFormat.decodeFromByteArray(serializer<Boolean>(), it) }
      }
      is IRequester.JsonRequester -> {
        @Suppress("UNCHECKED_CAST")
        val request = JsonRpcRequest(0, "2.0", "savePayAccept", params as List<JsonElement?>)
        val body = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
        val response = requester.request(duration, body, "savePayAccept", id)
        // JSON decodes the Boolean result in the same pass as the envelope.
        rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(serializer<Boolean>()), response).res()
      }
      else -> throw NoWhenBranchMatchedException()
    }
  }

}

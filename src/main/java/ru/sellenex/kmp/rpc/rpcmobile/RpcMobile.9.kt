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
 * Each call picks a requester, wraps the positional parameters in a JSON-RPC 2.0 envelope in that
 * requester's format, and decodes the result with the matching format.
 */
class RpcMobile : IRpcMobileSrv {

  override suspend fun getAccount(): Account? {
    val client = rpc
    // An empty list passes either cast below, since there are no elements to check.
    val params = emptyList<Any?>()
    val requestId = randomId()
    val duration = client.getDuration("getAccount")
    // Methods listed in newRpcMethods go through the second requester when one is set
    val r = if (client.requester2 != null && client.newRpcMethods.contains("getAccount")) {
      client.requester2
    } else {
      client.requester
    }
    return when (r) {
      is IRequester.BinRequester -> {
        // The envelope id is always 0; requestId goes to the requester as a separate argument.
        val req = JsonRpcRequestBin(
          0,
          "2.0",
          "getAccount",
          params as List<ByteArray?>
        )
        val resp = r.request(duration,
          client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), req),
          "getAccount",
          requestId
        )
        val rb = client.binaryFormat.decodeFromByteArray(
          JsonRpcResponseBin.serializer(),
          resp
        )
        rb.res()?.let {
          client.binaryFormat.decodeFromByteArray(Account.serializer(), it)
        }
      }
      is IRequester.JsonRequester -> {
        val req = JsonRpcRequest(
          0,
          "2.0",
          "getAccount",
          params as List<JsonElement?>
        )
        val resp = r.request(duration,
          client.stringFormat.encodeToString(JsonRpcRequest.serializer(), req),
          "getAccount",
          requestId
        )
        val rs = client.stringFormat.decodeFromString(
          JsonRpcResponse.serializer(Account.serializer()),
          resp
        )
        rs.res()
      }
    }
  }
  
  override suspend fun getAddressActual(pan: String?): List<AddressActual?>? {
    val client = rpc
    val paramRpc = rpc
    // Parameters are encoded for the default requester
    val el0 = pan?.let {
      when (paramRpc.requester) {
        is IRequester.BinRequester ->
          paramRpc.binaryFormat.encodeToByteArray(String.serializer().nullable, it)
        is IRequester.JsonRequester ->
          paramRpc.stringFormat.encodeToJsonElement(String.serializer().nullable, it)
      }
    }
    // A null pan stays as a null entry, so the list always holds exactly one positional argument.
    val params = listOf(el0)
    val requestId = randomId()
    val duration = client.getDuration("getAddressActual")
    // Methods listed in newRpcMethods go through the second requester when one is set
    val r = if (client.requester2 != null && client.newRpcMethods.contains("getAddressActual")) {
      client.requester2
    } else {
      client.requester
    }
    return when (r) {
      is IRequester.BinRequester -> {
        val req = JsonRpcRequestBin(
          0,
          "2.0",
          "getAddressActual",
          params as List<ByteArray?>
        )
        val resp = r.request(duration,
          client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), req),
          "getAddressActual",
          requestId
        )
        val rb = client.binaryFormat.decodeFromByteArray(
          JsonRpcResponseBin.serializer(),
          resp
        )
        // The binary envelope carries the result as raw bytes, so they are decoded a second time
        // with the result type; a null result skips this and the method returns null.
        rb.res()?.let {
          client.binaryFormat.decodeFromByteArray(ListSerializer(AddressActual.serializer().nullable), it)
        }
      }
      is IRequester.JsonRequester -> {
        val req = JsonRpcRequest(
          0,
          "2.0",
          "getAddressActual",
          params as List<JsonElement?>
        )
        val resp = r.request(duration,
          client.stringFormat.encodeToString(JsonRpcRequest.serializer(), req),
          "getAddressActual",
          requestId
        )
        // The JSON envelope is decoded in one pass, with the result serializer nested inside the
        // response serializer.
        val rs = client.stringFormat.decodeFromString(
          JsonRpcResponse.serializer(ListSerializer(AddressActual.serializer().nullable)),
          resp
        )
        rs.res()
      }
    }
  }
  
  companion object {
    fun version(): String = "0.7.49"
  }
}

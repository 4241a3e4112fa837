package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import ru.sellenex.kmp.rpc.jsonrpc.JsonRpcClient
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res
import util.randomId

/**
 * Each call builds a JSON-RPC 2.0 request and sends it in binary or JSON form, depending on which
 * requester kind handles the method.
 */
public class RpcMobile(
  public override val rpc: JsonRpcClient,
) : IRpcMobileSrv {
  public override suspend fun getPollsHistory(): List<Poll?>? {
    val binParams = emptyList<ByteArray?>()
    val rpc = this.rpc
    // The request body always carries id 0; this random id is passed only to the requester.
    val id = randomId()
    val reqKey = "getPollsHistory"
    // The duration is looked up by method name, so every method can have its own value.
    val duration = rpc.getDuration(reqKey)
    // Methods listed in newRpcMethods go through the second requester when one is set.
    val requester2 = if (rpc.requester2 != null && reqKey in rpc.newRpcMethods)
        rpc.requester2 else rpc.requester
    return when (requester2) {
        is IRequester.BinRequester -> {
            val req = JsonRpcRequestBin(
                0,
                jsonrpc = "2.0",
                method = reqKey,
                params = binParams,
            )
            // The envelope is encoded as a whole around params that are already byte arrays, so
            // results are decoded twice on the way back.
            val reqBin = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), req)
            val resData = requester2.request(
                duration,
                reqBin,
                reqKey,
                id
            )
            val respMsg = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), resData)
            val resList = respMsg.res
            // A null result returns null without decoding; otherwise the bytes are read as a list
            // whose items may be null.
            resList?.let { rpc.binaryFormat.decodeFromByteArray(ListSerializer(Poll.serializer().nullable), it) }
        }
        is IRequester.JsonRequester -> {
            val params2 = emptyList<JsonElement?>()
            val req = JsonRpcRequest(
                0,
                jsonrpc = "2.0",
                method = reqKey,
                params = params2,
            )
            val reqJson = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), req)
            val resData = requester2.request(
                duration,
                reqJson,
                reqKey,
                id
            )
            // In JSON form the result type is decoded in one pass together with the envelope.
            val respMsg = rpc.stringFormat.decodeFromString(
                JsonRpcResponse.serializer(ListSerializer(Poll.serializer().nullable)),
                resData
            )
            respMsg.res
        }
    }
  }

  /**
   * Arguments are encoded for rpc.requester, not for requester2.
   */
  public override suspend fun getServiceCommission(agent: Int, pan: String?): List<ServiceCommission?>? {
    val rpc = this.rpc
    // Each argument is encoded for the client's default requester; a null pan stays null.
    val binParams = listOf(
        agent.let { value ->
            val binRequester = rpc.requester
            when (binRequester) {
                is IRequester.BinRequester -> {
                    rpc.binaryFormat.encodeToByteArray(Int.serializer(), value)
                }
                is IRequester.JsonRequester -> {
                    rpc.stringFormat.encodeToJsonElement(Int.serializer(), value)
                }
            }
        },
        pan?.let { value ->
            val binRequester = rpc.requester
            when (binRequester) {
                is IRequester.BinRequester -> {
                    rpc.binaryFormat.encodeToByteArray(String.serializer(), value)
                }
                is IRequester.JsonRequester -> {
                    rpc.stringFormat.encodeToJsonElement(String.serializer(), value)
                }
            }
        },
    )
    val id = randomId()
    val reqKey = "getServiceCommission"
    val duration = rpc.getDuration(reqKey)
    // Methods listed in newRpcMethods go through the second requester when one is set.
    val requester2 = if (rpc.requester2 != null && reqKey in rpc.newRpcMethods)
        rpc.requester2 else rpc.requester
    return when (requester2) {
        is IRequester.BinRequester -> {
            val req = JsonRpcRequestBin(
                0,
                jsonrpc = "2.0",
                method = reqKey,
                params = binParams as List<ByteArray?>,
            )
            val reqBin = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), req)
            val resData = requester2.request(
                duration,
                reqBin,
                reqKey,
                id
            )
            val respMsg = rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), resData)
            val resList = respMsg.res
            resList?.let { rpc.binaryFormat.decodeFromByteArray(ListSerializer(ServiceCommission.serializer().nullable), it) }
        }
        is IRequester.JsonRequester -> {
            // Same precondition as the binary branch: the elements are JsonElement only when
            // rpc.requester is a JsonRequester.
            val params2 = binParams as List<JsonElement?>
            val req = JsonRpcRequest(
                0,
                jsonrpc = "2.0",
                method = reqKey,
                params = params2,
            )
            val reqJson = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), req)
            val resData = requester2.request(
                duration,
                reqJson,
                reqKey,
                id
            )
            val respMsg = rpc.stringFormat.decodeFromString(
                JsonRpcResponse.serializer(ListSerializer(ServiceCommission.serializer().nullable)),
                resData
            )
            respMsg.res
        }
    }
  }

  public companion object {
    public fun version(): String = "0.7.49"
  }
}

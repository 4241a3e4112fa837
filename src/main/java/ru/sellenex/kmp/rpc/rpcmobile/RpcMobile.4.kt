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
 * Proxy for the mobile RPC service; each call is sent as a JSON-RPC 2.0 request, in binary or JSON
 * form depending on which requester is picked.
 */
class RpcMobile : IRpcMobileSrv {
    companion object {
        fun version() = "0.7.49"
    }

    override suspend fun cartSaveUUID(
        pan: String?,
        payFinances: List<PayFinance>?
    ): String? {
        val client = rpc

        // each argument is encoded for the client's default requester
        val args: List<Any?> = listOf(
            run { val encodable = pan
                val argClient = rpc
                // A null argument stays as a null entry without being encoded, so every parameter
                // keeps its position in params.
                if (encodable == null) null else when (argClient.requester) {
                    is IRequester.BinRequester ->
                        argClient.binaryFormat.encodeToByteArray(String.serializer().nullable, encodable)
                    is IRequester.JsonRequester ->
                        argClient.stringFormat.encodeToJsonElement(String.serializer().nullable, encodable)
                } },
            run { val encodable = payFinances
                val argClient = rpc
                if (encodable == null) null else when (argClient.requester) {
                    is IRequester.BinRequester ->
                        argClient.binaryFormat.encodeToByteArray(ListSerializer(PayFinance.serializer().nullable).nullable, encodable)
                    is IRequester.JsonRequester ->
                        argClient.stringFormat.encodeToJsonElement(ListSerializer(PayFinance.serializer().nullable).nullable, encodable)
                } }
        )
        val requestId = randomId()
        // The timeout is looked up by method name, so each method can have its own.
        val timeOut = client.getDuration ("cartSaveUUID")
        // methods listed in newRpcMethods go through the second requester when it is set
       return when (val requester = (if (client.newRpcMethods.contains("cartSaveUUID")) client.requester2
               ?: client.requester else client.requester)) {
            is IRequester.BinRequester -> {
                // The arguments above were encoded for client.requester, so this cast holds only
                // when the requester picked here is of the same kind. The cast is not checked at
                // run time because the list type is erased.
                val request = JsonRpcRequestBin(
                    id = 0,
                    "2.0",
                    method = "cartSaveUUID",
                    params = args as List<ByteArray?>
                )
                val reqBytes: ByteArray = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val respBytes = requester.request(timeOut, reqBytes, "cartSaveUUID", requestId)
                val jVal = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), respBytes).res()
                // A null result leaves the whole method with null, so empty bytes are never
                // decoded.
                client.binaryFormat.decodeFromByteArray(
                    String.serializer(),
                    jVal
                ?: return@cartSaveUUID null,
                )
            }

            is IRequester.JsonRequester -> {
                val request = JsonRpcRequest(
                    id = 0,
                    "2.0",
                    method = "cartSaveUUID",
                    params = args as List<JsonElement?>
                )
                val reqStr: String = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val respStr = requester.request(timeOut, reqStr, "cartSaveUUID", requestId)
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(String.serializer()), respStr).res()

            }
        }

    }

    @Deprecated("deprecated by java")
    override suspend fun cartSaveWoCommission(
        pan: String?,
        payFinances: PayFinances?
    ): PayHistoryItem? {
        val client = rpc

        // each argument is encoded for the client's default requester
        val args: List<Any?> = listOf(
            run { val encodable = pan
                val argClient = rpc
                // The null check comes first, so the non-nullable serializers here only ever see
                // values.
                if (encodable == null) null else when (argClient.requester) {
                    is IRequester.BinRequester ->
                        argClient.binaryFormat.encodeToByteArray(String.serializer(), encodable)
                    is IRequester.JsonRequester ->
                        argClient.stringFormat.encodeToJsonElement(String.serializer(), encodable)
                } },
            run { val encodable = payFinances
                val argClient = rpc
                if (encodable == null) null else when (argClient.requester) {
                    is IRequester.BinRequester ->
                        argClient.binaryFormat.encodeToByteArray(PayFinances.serializer(), encodable)
                    is IRequester.JsonRequester ->
                        argClient.stringFormat.encodeToJsonElement(PayFinances.serializer(), encodable)
                } }
        )
        val requestId = randomId()
        val timeOut = client.getDuration ("cartSaveWoCommission")
        // methods listed in newRpcMethods go through the second requester when it is set
       return when (val requester = (if (client.newRpcMethods.contains("cartSaveWoCommission")) client.requester2
               ?: client.requester else client.requester)) {
            is IRequester.BinRequester -> {
                // Same as in cartSaveUUID: the args were encoded for client.requester, so this
                // cast holds only when the chosen requester is of the same kind.
                val request = JsonRpcRequestBin(
                    id = 0,
                    "2.0",
                    method = "cartSaveWoCommission",
                    params = args as List<ByteArray?>
                )
                val reqBytes: ByteArray = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val respBytes = requester.request(timeOut, reqBytes, "cartSaveWoCommission", requestId)
                val jVal = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), respBytes).res()
                client.binaryFormat.decodeFromByteArray(
                    PayHistoryItem.serializer(),
                    jVal
                ?: return@cartSaveWoCommission null,
                )
            }

            is IRequester.JsonRequester -> {
                val request = JsonRpcRequest(
                    id = 0,
                    "2.0",
                    method = "cartSaveWoCommission",
                    params = args as List<JsonElement?>
                )
                val reqStr: String = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val respStr = requester.request(timeOut, reqStr, "cartSaveWoCommission", requestId)
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(PayHistoryItem.serializer()), respStr).res()

            }
        }

    }

}

package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import app.util2.d1_2
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res

/**
 * Each call encodes its argument, picks a requester, wraps the call in a "2.0" request and decodes
 * the answer in that requester's format. The method name string has to match in getDuration,
 * newRpcMethods and the request.
 */
class RpcMobile: IRpcMobileSrv {

    companion object {
        fun version(): String {
            return "0.7.49"
        }
    }

    override suspend fun getChildAbonentService(guids: List<String?>?): List<AbonentService?>? {
        val rpc = getRpc()
        val paramRpc = getRpc()
        // The parameter is encoded in the format of the main requester.
        val param: Any? = if (guids == null) null else when (paramRpc.requester) {
            is IRequester.BinRequester -> paramRpc.binaryFormat.encodeToByteArray(ListSerializer(String.serializer().nullable).nullable, guids)
            is IRequester.JsonRequester -> paramRpc.stringFormat.encodeToJsonElement(ListSerializer(String.serializer().nullable).nullable, guids)
        }
        // The whole argument is one positional parameter. For guids = ["a", null], params holds
        // one encoded list. For guids = null it is [null], never an empty list.
        val params = listOf(param)
        // This id goes to the requester next to the body, while the request object itself is built
        // with 0 as its first field.
        val id = d1_2.a()

        // Время в мл с на которое вызывающее ядро может быть в ожидании ответа от сервера.
        val eta = rpc.getDuration("getChildAbonentService")

        // Methods listed as new go through the second requester when it is set.
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("getChildAbonentService")) rpc.requester2 else rpc.requester
        return when (requester) {
            is IRequester.BinRequester -> {
                val request = JsonRpcRequestBin(0, "2.0", "getChildAbonentService", params as List<ByteArray?>)
                val body = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val answer = requester.request(eta, body, "getChildAbonentService", id)
                // A null payload from res makes the method return null without a second decode.
                val bytes = res(rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), answer))
                if (bytes != null) rpc.binaryFormat.decodeFromByteArray(ListSerializer(AbonentService.serializer().nullable), bytes) else null
            }
            is IRequester.JsonRequester -> {
                val request = JsonRpcRequest(0, "2.0", "getChildAbonentService", params as List<JsonElement?>)
                val body = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val answer = requester.request(eta, body, "getChildAbonentService", id)
                // The JSON branch decodes the result in one pass through the typed response
                // serializer, with no separate payload step.
                res(rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(ListSerializer(AbonentService.serializer().nullable)), answer))
            }
        }
    }

    override suspend fun getCounterGroup(abonentServiceGuid: String?): AbonentService? {
        val rpc = getRpc()
        val paramRpc = getRpc()
        // The parameter is encoded in the format of the main requester.
        val param: Any? = if (abonentServiceGuid == null) null else when (paramRpc.requester) {
            is IRequester.BinRequester -> paramRpc.binaryFormat.encodeToByteArray(String.serializer().nullable, abonentServiceGuid)
            is IRequester.JsonRequester -> paramRpc.stringFormat.encodeToJsonElement(String.serializer().nullable, abonentServiceGuid)
        }
        val params = listOf(param)
        val id = d1_2.a()

        // Время в мл с на которое вызывающее ядро может быть в ожидании ответа от сервера.
        val eta = rpc.getDuration("getCounterGroup")

        // Methods listed as new go through the second requester when it is set.
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("getCounterGroup")) rpc.requester2 else rpc.requester
        return when (requester) {
            is IRequester.BinRequester -> {
                val request = JsonRpcRequestBin(0, "2.0", "getCounterGroup", params as List<ByteArray?>)
                val body = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val answer = requester.request(eta, body, "getCounterGroup", id)
                val bytes = res(rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), answer))
                // The payload decodes as a non-null AbonentService here, so a null result comes
                // only from a null payload.
                if (bytes != null) rpc.binaryFormat.decodeFromByteArray(AbonentService.serializer(), bytes) else null
            }
            is IRequester.JsonRequester -> {
                val request = JsonRpcRequest(0, "2.0", "getCounterGroup", params as List<JsonElement?>)
                val body = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val answer = requester.request(eta, body, "getCounterGroup", id)
                res(rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(AbonentService.serializer()), answer))
            }
        }
    }


}

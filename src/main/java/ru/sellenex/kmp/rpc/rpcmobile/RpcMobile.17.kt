package ru.sellenex.kmp.rpc.rpcmobile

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

class RpcMobile : IRpcMobileSrv {

    companion object {
        fun version() : String = "0.7.49"
    }

    override suspend fun getExternalVersion() : String? {
        val rpc: JsonRpcClient = this.rpc
        val method = "getExternalVersion"

        val param_s1 = randomId()
        // The duration is looked up by method name and handed to the requester with each call.
        val duration = rpc.getDuration(method)
        // methods listed in newRpcMethods go through requester2 when it is set
        val requester = when {
            rpc.requester2 != null && rpc.newRpcMethods.contains(method) -> rpc.requester2
            else -> rpc.requester
        }
        val paramList = emptyList<Any?>()
        return when (requester) {
            is IRequester.BinRequester -> {
                val reqb = JsonRpcRequestBin(0, "2.0", method, paramList as List<ByteArray?>) // const req
                val reqBinary = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), reqb) // const reqBinary
                val resultBinary = requester.request(duration, reqBinary, method, param_s1)
                // The binary response carries the result as encoded bytes, so a non-null result is
                // decoded a second time with the result serializer. A missing result returns null
                // without that second decode.
                rpc.binaryFormat.decodeFromByteArray<JsonRpcResponseBin>(JsonRpcResponseBin.serializer(), resultBinary).res().let {
                    if (it != null) rpc.binaryFormat.decodeFromByteArray(String.serializer(), it)
                    else null
                }
            }

            is IRequester.JsonRequester -> {
                // The JSON-RPC id is always 0 here. Calls are told apart by param_s1, which is
                // passed to the requester instead.
                val req = JsonRpcRequest(0, "2.0", method, paramList as List<JsonElement?>) // const req
                val reqText = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), req) // const reqText
                val resultText = requester.request(duration, reqText, method, param_s1)
                // The JSON response is decoded in one step, because the typed serializer parses
                // the result field in place.
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(String.serializer()), resultText).res()
            }
        } // when
    } // fun getExternalVersion

    /**
     * Callers get a compile-time deprecation warning, but the call still works.
     */
    @Deprecated(message = "deprecated by java")
    override suspend fun getFinances(abonentServiceGuid: String?) : Finances? {
        val rpc: JsonRpcClient = this.rpc
        val method = "getFinances"

        // the parameter is encoded for the default requester's format
        val param_abonentServiceGuid: Any? = if (abonentServiceGuid == null) null
        else this.rpc.let { paramRpc ->
            when (paramRpc.requester) {
                is IRequester.BinRequester -> paramRpc.binaryFormat.encodeToByteArray(serializer = String.serializer().nullable, value = abonentServiceGuid)
                is IRequester.JsonRequester -> paramRpc.stringFormat.encodeToJsonElement(serializer = String.serializer().nullable, value = abonentServiceGuid)
            }
        }
        val param_s1 = randomId()
        val duration = rpc.getDuration(method)
        // methods listed in newRpcMethods go through requester2 when it is set
        val requester = when {
            rpc.requester2 != null && rpc.newRpcMethods.contains(method) -> rpc.requester2
            else -> rpc.requester
        }
        // There is a single positional parameter, and it stays an unencoded null when
        // abonentServiceGuid is null.
        val paramList = listOf(param_abonentServiceGuid)
        return when (requester) {
            is IRequester.BinRequester -> {
                // These casts are unchecked, so each element must already be encoded in this
                // requester's format.
                val reqb = JsonRpcRequestBin(0, "2.0", method, paramList as List<ByteArray?>) // const req
                val reqBinary = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), reqb) // const reqBinary
                val resultBinary = requester.request(duration, reqBinary, method, param_s1)
                // A non-null result is decoded twice: first the response envelope, then the result
                // bytes as Finances. A missing result returns null.
                rpc.binaryFormat.decodeFromByteArray<JsonRpcResponseBin>(JsonRpcResponseBin.serializer(), resultBinary).res().let {
                    if (it != null) rpc.binaryFormat.decodeFromByteArray(Finances.serializer(), it)
                    else null
                }
            }

            is IRequester.JsonRequester -> {
                val req = JsonRpcRequest(0, "2.0", method, paramList as List<JsonElement?>) // const req
                val reqText = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), req) // const reqText
                val resultText = requester.request(duration, reqText, method, param_s1)
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(Finances.serializer()), resultText).res()
            }
        } // when
    } // fun getFinances

} // class RpcMobile

package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.MapSerializer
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

class RpcMobile: IRpcMobileSrv {
    companion object {
        fun version(): String {
            return "0.7.49"
        }
    }

    // Parameters are encoded for the client's primary requester; the call itself goes through
    // requester2 when it is set and the method is listed among the new RPC methods.
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    override suspend fun getPaySumm(payFinances: PayFinances?): PaySumm? {
        return getRpc().run {
            val method = "getPaySumm"
            val params = getRpc().let { rpc ->
                listOf(payFinances?.let { value ->
                    when (rpc.requester) {
                        is IRequester.BinRequester -> {
                            rpc.binaryFormat.encodeToByteArray(PayFinances.serializer(), value)
                        }
                        is IRequester.JsonRequester -> {
                            rpc.stringFormat.encodeToJsonElement(PayFinances.serializer(), value)
                        }
                    }
                })
            }
            val id = randomId()
            // The duration comes from the method name, so every call to the same method gets the
            // same value.
            val duration = getDuration(method)
            // The parameters above are encoded for rpc.requester, so the List<ByteArray?> or
            // List<JsonElement?> cast below holds only while requester2 is the same kind as
            // requester.
            val requester: IRequester = if (this.requester2 != null && newRpcMethods.contains(method)) {
                // requester2 is read again as a property, so no smart cast to non-null applies and
                // !! is needed.
                this.requester2!!
            } else {
                this.requester
            }
            when (requester) {
                is IRequester.BinRequester -> {
                    // The request id field is always 0; the random id goes to the requester
                    // separately.
                    val request = JsonRpcRequestBin(0, "2.0", method, params as List<ByteArray?>)
                    val body = binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                    // The binary reply is decoded twice: first the envelope, then the payload
                    // bytes from res().
                    val req = binaryFormat.decodeFromByteArray(
                        JsonRpcResponseBin.serializer(),
                        requester.request(duration, body, method, id)
                    ).res()
                    // If res() gives no payload, the result is null and nothing is decoded.
                    req?.let {
                        binaryFormat.decodeFromByteArray(PaySumm.serializer(), req)
                    }
                }
                is IRequester.JsonRequester -> {
                    val request = JsonRpcRequest(0, "2.0", method, params as List<JsonElement?>)
                    val body = stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                    // The JSON envelope is decoded with the typed payload serializer in one pass.
                    requester.request(duration, body, method, id).let { response ->
                        stringFormat.decodeFromString(JsonRpcResponse.serializer(PaySumm.serializer()), response)
                    }.res()
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    override suspend fun getPaymentParameters(unp: Long, additionData: Map<String, String?>?): Map<String, String?>? {
        return getRpc().run {
            val method = "getPaymentParameters"
            // Two positional entries: unp first, then additionData, which becomes null when absent
            // so the list always has two elements.
            val params = listOf(getRpc().let { rpc ->
                when (rpc.requester) {
                    is IRequester.BinRequester -> {
                        rpc.binaryFormat.encodeToByteArray(Long.serializer(), unp)
                    }
                    is IRequester.JsonRequester -> {
                        rpc.stringFormat.encodeToJsonElement(Long.serializer(), unp)
                    }
                }
            }, getRpc().let { rpc ->
                additionData?.let { value ->
                    when (rpc.requester) {
                        is IRequester.BinRequester -> {
                            // The map values are nullable, so keys whose values are null are kept
                            // in the encoded parameter.
                            rpc.binaryFormat.encodeToByteArray(MapSerializer(String.serializer(), String.serializer().nullable), value)
                        }
                        is IRequester.JsonRequester -> {
                            rpc.stringFormat.encodeToJsonElement(MapSerializer(String.serializer(), String.serializer().nullable), value)
                        }
                    }
                }
            })
            val id = randomId()
            val duration = getDuration(method)
            val requester: IRequester = if (this.requester2 != null && newRpcMethods.contains(method)) {
                this.requester2!!
            } else {
                this.requester
            }
            when (requester) {
                is IRequester.BinRequester -> {
                    val request = JsonRpcRequestBin(0, "2.0", method, params as List<ByteArray?>)
                    val body = binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                    val req = binaryFormat.decodeFromByteArray(
                        JsonRpcResponseBin.serializer(),
                        requester.request(duration, body, method, id)
                    ).res()
                    req?.let {
                        binaryFormat.decodeFromByteArray(MapSerializer(String.serializer(), String.serializer().nullable), req)
                    }
                }
                is IRequester.JsonRequester -> {
                    val request = JsonRpcRequest(0, "2.0", method, params as List<JsonElement?>)
                    val body = stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                    requester.request(duration, body, method, id).let { response ->
                        stringFormat.decodeFromString(JsonRpcResponse.serializer(MapSerializer(String.serializer(), String.serializer().nullable)), response)
                    }.res()
                }
            }
        }
    }
}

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

/**
 * Client stub that sends each call as a JSON-RPC 2.0 request, in either the binary or the JSON
 * format chosen by the requester.
 */
class RpcMobile(
    val rpc: JsonRpcClient,
) : IRpcMobileSrv {
    companion object {
        fun version() = "0.7.49"
    }

    @Deprecated("deprecated by java")
    override suspend fun yandexPay(unp: Long?, token: String?, method: String?, lastFourDigits: String?, network: String?): YandexPayResult? {
        // Each parameter is encoded with the format of the primary requester: bytes for binary, JSON element otherwise.
        val params = listOf(
            unp?.let {
                // A null argument stays a null entry in the list, so later parameters keep their
                // positions.
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(Long.serializer().nullable, unp)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(Long.serializer().nullable, unp)
                }
            },
            token?.let {
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer().nullable, token)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer().nullable, token)
                }
            },
            method?.let {
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer().nullable, method)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer().nullable, method)
                }
            },
            lastFourDigits?.let {
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer().nullable, lastFourDigits)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer().nullable, lastFourDigits)
                }
            },
            network?.let {
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer().nullable, network)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer().nullable, network)
                }
            },
        )
        // A fresh uid is made for every call and handed to the requester with the request.
        val uid = randomId()
        // The duration is looked up by the method name, so it must match the action string sent
        // below.
        val duration = rpc.getDuration("yandexPay")

        // The secondary requester is used only for methods listed as new.
        var r = rpc.requester
        // Without requester2, or when "yandexPay" is not listed, the primary requester is kept.
        rpc.requester2?.let { if (rpc.newRpcMethods.contains("yandexPay")) r = it }
        return when(val requester = r) {
            is IRequester.BinRequester -> {
                // The request id is always 0; "2.0" is the protocol version string.
                val bits = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(),
                    JsonRpcRequestBin(0, "2.0", "yandexPay", params as List<ByteArray?>)
                )
                // res() gives the raw result bytes; a null result returns null without decoding a
                // YandexPayResult.
                rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(),
                requester.request(duration = duration,
                    toSend = bits,
                    action = "yandexPay",
                    uid = uid,
                )).res()?.let{
                    rpc.binaryFormat.decodeFromByteArray(YandexPayResult.serializer(), it)
                }
            }
            is IRequester.JsonRequester -> {
                // The JSON envelope decodes its result field directly with the YandexPayResult
                // serializer.
                rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(YandexPayResult.serializer()),
                requester.request(duration = duration,
                    toSend = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(),
                        JsonRpcRequest(0, "2.0", "yandexPay", params as List<JsonElement?>)
                )   ,
                    action = "yandexPay",
                    uid = uid,
                )
                ).res()
            }
        }
    }

}

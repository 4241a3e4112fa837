package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement
import ru.sellenex.kmp.rpc.jsonrpc.JsonRpcClient
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res
import util.randomId

/**
 * Client stub for IRpcMobileSrv. Each call encodes its arguments, picks a requester, sends a
 * JSON-RPC 2.0 request and decodes the result.
 */
class RpcMobile(
    val rpc: JsonRpcClient,
) : IRpcMobileSrv {
    companion object {
        fun version() = "0.7.49"
    }

    override suspend fun getStatisticByInvoice(invoiceId: String?): List<MonthlyPayments?>? {
        // Parameters are encoded for the primary requester's format
        val paramList = listOf(
            if (invoiceId == null) {
                // A null argument is placed in params as null without encoding, so argument
                // positions are kept.
                null
            } else {
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray<String>(invoiceId)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement<String>(invoiceId)
                }
            },
        )
        // The random id goes only to requester.request. The request body always carries id = 0.
        val id = randomId()
        // The timeout is looked up per method name, so each method can have its own duration.
        val timeout = rpc.getDuration("getStatisticByInvoice")

        // Methods listed in newRpcMethods go through the secondary requester when it is set
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("getStatisticByInvoice")) {
            rpc.requester2!!
        } else {
            rpc.requester
        }

        // This branches on the chosen requester, which may be requester2, while paramList was
        // encoded by the type of rpc.requester.
        return when (requester) {

            is IRequester.JsonRequester -> JsonRpcRequest(
                jsonRpc = "2.0",
                method = "getStatisticByInvoice",
                params = paramList as List<JsonElement?>,
                id = 0,
            )
                .let { rpc.stringFormat.encodeToString(it) }
                .let {
                    // The method name and id are passed beside the serialized body, so the
                    // requester does not have to parse it.
                    requester.request(
                        requestTimeout = timeout,
                        data = it,
                        method = "getStatisticByInvoice",
                        requestId = id,
                    )
                }
                .let { rpc.stringFormat.decodeFromString<JsonRpcResponse<List<MonthlyPayments?>>>(it) }
                .let { res(
                    response = it,
                ) }

            is IRequester.BinRequester -> JsonRpcRequestBin(
                jsonRpc = "2.0",
                method = "getStatisticByInvoice",
                params = paramList as List<ByteArray?>,
                id = 0,
            )
                .let { rpc.binaryFormat.encodeToByteArray(it) }
                .let {
                    requester.request(
                        requestTimeout = timeout,
                        data = it,
                        method = "getStatisticByInvoice",
                        requestId = id,
                    )
                }
                .let { rpc.binaryFormat.decodeFromByteArray<JsonRpcResponseBin>(it) }
                .let { res(
                    response = it,
                ) }
                .let {
                    // In binary mode the result arrives as bytes and needs a second decode into
                    // the target type. A null result skips decoding and returns null.
                    if (it != null) {
                        rpc.binaryFormat.decodeFromByteArray<List<MonthlyPayments?>>(it)
                    } else {
                        null
                    }
                }
        }
    }

    /**
     * The annotation only makes the compiler warn callers. The method still sends requests as
     * before.
     */
    @Deprecated("deprecated by java")
    override suspend fun googlePay(unp: Long?, data: String?): String? {
        // Parameters are encoded for the primary requester's format
        val paramList = listOf(
            if (unp == null) {
                null
            } else {
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray<Long?>(unp)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement<Long?>(unp)
                }
            },
            if (data == null) {
                // Each argument is encoded on its own. A null value stays a null slot, so the list
                // always has two entries.
                null
            } else {
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray<String?>(data)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement<String?>(data)
                }
            },
        )
        val id = randomId()
        val timeout = rpc.getDuration("googlePay")

        // Methods listed in newRpcMethods go through the secondary requester when it is set
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("googlePay")) {
            rpc.requester2!!
        } else {
            rpc.requester
        }

        return when (requester) {

            is IRequester.JsonRequester -> JsonRpcRequest(
                jsonRpc = "2.0",
                method = "googlePay",
                params = paramList as List<JsonElement?>,
                id = 0,
            )
                .let { rpc.stringFormat.encodeToString(it) }
                .let {
                    requester.request(
                        requestTimeout = timeout,
                        data = it,
                        method = "googlePay",
                        requestId = id,
                    )
                }
                .let { rpc.stringFormat.decodeFromString<JsonRpcResponse<String>>(it) }
                .let { res(
                    response = it,
                ) }

            is IRequester.BinRequester -> JsonRpcRequestBin(
                jsonRpc = "2.0",
                method = "googlePay",
                params = paramList as List<ByteArray?>,
                id = 0,
            )
                .let { rpc.binaryFormat.encodeToByteArray(it) }
                .let {
                    requester.request(
                        requestTimeout = timeout,
                        data = it,
                        method = "googlePay",
                        requestId = id,
                    )
                }
                .let { rpc.binaryFormat.decodeFromByteArray<JsonRpcResponseBin>(it) }
                .let { res(
                    response = it,
                ) }
                .let {
                    // As above, the binary result is decoded a second time. Null is passed through
                    // without decoding.
                    if (it != null) {
                        rpc.binaryFormat.decodeFromByteArray<String>(it)
                    } else {
                        null
                    }
                }
        }
    }
}

package ru.sellenex.kmp.rpc.rpcmobile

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

// Invoice lookup calls: each builds a JSON-RPC request, sends it over the
// string or binary format chosen by the requester, and decodes the reply into a list.
class RpcMobile : IRpcMobileSrv {
    companion object {
        fun version() = "0.7.49"
    }

    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("deprecated by java")
    override suspend fun getInvoiceProperties(pan: String?): List<InvoiceProperty?>? {
        val c = this.getRpc()
        val rpcC = this.getRpc()

        // A null pan still gives a one-element list holding null, so exactly one positional
        // parameter is always sent. The value is encoded in the format of c.requester, and the
        // casts below assume the requester picked later uses that same format.
        val params = listOf(pan?.let {
            when (rpcC.requester) {
                is IRequester.BinRequester -> {
                    rpcC.binaryFormat.encodeToByteArray(
                        String.serializer().nullable, pan
                    )
                }
                is IRequester.JsonRequester -> {
                    rpcC.stringFormat.encodeToJsonElement(
                        String.serializer().nullable, pan
                    )
                }
            }
        })
        // This id is passed only to the requester. The request body itself always carries id 0.
        val id = d1_2.a()
        // The duration is looked up by the same method name that is sent to the requester.
        val delay = c.getDuration("getInvoiceProperties")
        // Methods listed as new go through the second requester when it is set.
        when (val currentRequester =
            if (c.requester2 != null && c.newRpcMethods.contains("getInvoiceProperties")) c.requester2 else c.requester) {
            is IRequester.BinRequester -> {
                val requestBin = JsonRpcRequestBin(0, "2.0", "getInvoiceProperties", params as List<ByteArray?>)
                val r = c.binaryFormat.encodeToByteArray(
                    JsonRpcRequestBin.serializer(),
                    requestBin
                )
                // A binary reply holds its result as raw bytes, which are decoded into the list in
                // a second step below.
                val repBin =
                    currentRequester.request(delay, r, "getInvoiceProperties", id).let {
                    c.binaryFormat.decodeFromByteArray(
                        JsonRpcResponseBin.serializer(),
                        it
                    ).res()
                }
                // When the reply has no result, this returns null rather than an empty list.
                return repBin?.let {
                    c.binaryFormat.decodeFromByteArray(
                        kotlinx.serialization.builtins.ListSerializer(InvoiceProperty.serializer().nullable),
                        it
                    )
                }
            }
            is IRequester.JsonRequester -> {
                val r = c.stringFormat.encodeToString(
                    JsonRpcRequest.serializer(),
                    JsonRpcRequest(0, "2.0", "getInvoiceProperties", params as List<JsonElement?>),
                )
                // The string reply is decoded in one pass with the list serializer. res() unwraps
                // the result.
                return currentRequester.request(delay, r, "getInvoiceProperties", id).let {
                    c.stringFormat.decodeFromString(
                        JsonRpcResponse.serializer(
                            kotlinx.serialization.builtins.ListSerializer(InvoiceProperty.serializer().nullable)
                        ),
                        it
                    ).res()
                }
            }
        }
    }

    /**
     * This follows the same flow as getInvoiceProperties but sends the getInvoiceToAdd method name
     * and decodes InvoiceToAdd items.
     */
    override suspend fun getInvoiceToAdd(pan: String?): List<InvoiceToAdd?>? {
        val c = this.getRpc()
        val rpcC = this.getRpc()

        val params = listOf(pan?.let {
            when (rpcC.requester) {
                is IRequester.BinRequester -> {
                    // A non-null serializer is enough here, because the let block only runs when
                    // pan is not null.
                    rpcC.binaryFormat.encodeToByteArray(
                        String.serializer(), it
                    )
                }
                is IRequester.JsonRequester -> {
                    rpcC.stringFormat.encodeToJsonElement(
                        String.serializer(), it
                    )
                }
            }
        })
        val id = d1_2.a()
        val delay = c.getDuration("getInvoiceToAdd")
        // Methods listed as new go through the second requester when it is set.
        when (val currentRequester =
            if (c.requester2 != null && c.newRpcMethods.contains("getInvoiceToAdd")) c.requester2 else c.requester) {
            is IRequester.BinRequester -> {
                val requestBin = JsonRpcRequestBin(0, "2.0", "getInvoiceToAdd", params as List<ByteArray?>)
                val r = c.binaryFormat.encodeToByteArray(
                    JsonRpcRequestBin.serializer(),
                    requestBin
                )
                val repBin =
                    currentRequester.request(delay, r, "getInvoiceToAdd", id).let {
                    c.binaryFormat.decodeFromByteArray(
                        JsonRpcResponseBin.serializer(),
                        it
                    ).res()
                }
                // When the reply has no result, this returns null rather than an empty list.
                return repBin?.let {
                    c.binaryFormat.decodeFromByteArray(
                        kotlinx.serialization.builtins.ListSerializer(InvoiceToAdd.serializer().nullable),
                        it
                    )
                }
            }
            is IRequester.JsonRequester -> {
                val r = c.stringFormat.encodeToString(
                    JsonRpcRequest.serializer(),
                    JsonRpcRequest(0, "2.0", "getInvoiceToAdd", params as List<JsonElement?>),
                )
                return currentRequester.request(delay, r, "getInvoiceToAdd", id).let {
                    c.stringFormat.decodeFromString(
                        JsonRpcResponse.serializer(
                            kotlinx.serialization.builtins.ListSerializer(InvoiceToAdd.serializer().nullable)
                        ),
                        it
                    ).res()
                }
            }
        }
    }
}

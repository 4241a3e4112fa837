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

class RpcMobile : IRpcMobileSrv {
    companion object {
        fun version(): String = "0.7.49"
    }

    @Deprecated(
        message = "deprecated by java",
    )
    override suspend fun applePay(
        unp: Long?,
        network: String?,
        instrument: String?,
        transaction: String?,
        email: String?,
        data: String?,
    ): Boolean? {
        val client = rpc
        // Each argument is encoded in the format of the primary requester
        val unp: Any? = with(rpc) {
            // A null argument is left as null rather than encoded, so it still takes its place in
            // the parameter list.
            if (unp == null) {
                null
            } else {
                when (requester) {
                    is IRequester.BinRequester -> binaryFormat.encodeToByteArray(Long.serializer().nullable, unp)
                    is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(Long.serializer().nullable, unp)
                }
            }
        }
        val network: Any? = with(rpc) {
            if (network == null) {
                null
            } else {
                when (requester) {
                    is IRequester.BinRequester -> binaryFormat.encodeToByteArray(String.serializer().nullable, network)
                    is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(String.serializer().nullable, network)
                }
            }
        }
        val instrument: Any? = with(rpc) {
            if (instrument == null) {
                null
            } else {
                when (requester) {
                    is IRequester.BinRequester -> binaryFormat.encodeToByteArray(String.serializer().nullable, instrument)
                    is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(String.serializer().nullable, instrument)
                }
            }
        }
        val transaction: Any? = with(rpc) {
            if (transaction == null) {
                null
            } else {
                when (requester) {
                    is IRequester.BinRequester -> binaryFormat.encodeToByteArray(String.serializer().nullable, transaction)
                    is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(String.serializer().nullable, transaction)
                }
            }
        }
        val email: Any? = with(rpc) {
            if (email == null) {
                null
            } else {
                when (requester) {
                    is IRequester.BinRequester -> binaryFormat.encodeToByteArray(String.serializer().nullable, email)
                    is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(String.serializer().nullable, email)
                }
            }
        }
        val data: Any? = with(rpc) {
            if (data == null) {
                null
            } else {
                when (requester) {
                    is IRequester.BinRequester -> binaryFormat.encodeToByteArray(String.serializer().nullable, data)
                    is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(String.serializer().nullable, data)
                }
            }
        }
        // The order of this list is the positional order of the parameters sent for "applePay".
        val params = listOf(
            unp,
            network,
            instrument,
            transaction,
            email,
            data,
        )
        // The request envelope always carries id 0; this id is passed to the requester separately.
        val id = d1_2.a()
        val duration = client.getDuration("applePay")
        // The secondary requester is used only for methods it is known to support
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("applePay")) {
            client.requester2
        } else {
            client.requester
        }
        return when (requester) {
            is IRequester.BinRequester -> {
                // The cast relies on every parameter having been encoded as a byte array, which
                // holds only when the primary requester is also a BinRequester.
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequestBin(0, "2.0", "applePay", params as List<ByteArray?>)
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val response = requester.request(duration, body, "applePay", id)
                // In binary mode the result comes back still encoded, so it takes a second decode
                // step.
                val result = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                // A missing result gives null without decoding.
                if (result != null) {
                    client.binaryFormat.decodeFromByteArray(Boolean.serializer(), result)
                } else {
                    null
                }
            }
            is IRequester.JsonRequester -> {
                // The cast relies on every parameter being a JsonElement, which holds only when
                // the primary requester is also a JsonRequester.
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequest(0, "2.0", "applePay", params as List<JsonElement?>)
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(duration, body, "applePay", id)
                // In JSON mode the Boolean serializer is given to the response serializer, so the
                // result is decoded in the same step.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(Boolean.serializer()), response).res()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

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

class RpcMobile : IRpcMobileSrv {
    companion object{
        fun version(): String = "0.7.49"
    }

    override suspend fun getAgents(): List<Agent?>?{
        val client = rpc
            val params = listOf<Any?>()
            // The id in the request body is always 0. This random id goes to the requester
            // separately, alongside the encoded body.
            val requestId =  randomId()
        // The timeout is looked up per method name, so each RPC can have its own.
        val timeout = client.getDuration("getAgents")
        // Methods listed in newRpcMethods go through the second requester when it is set
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("getAgents"))
            client.requester2
        else
            client.requester

        return when (requester) {
            is IRequester.BinRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequestBin(0, "2.0", "getAgents", params as List<ByteArray?>)
                
                val byteArray = client.binaryFormat.encodeToByteArray(
                    JsonRpcRequestBin.serializer(),
                    request
                )

                val responseByteArray = requester.request(timeout, byteArray, "getAgents", requestId)

                val response = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), responseByteArray)

                // The binary envelope carries the result as raw bytes. A second decode with the
                // typed serializer is needed, and a null result is returned as null.
                val resultData = response.res()

                if (resultData != null)
                    // Elements are decoded as nullable Agent, matching the List<Agent?> return
                    // type.
                    client.binaryFormat.decodeFromByteArray(ListSerializer(Agent.serializer().nullable), resultData)
                else null
            }
            is IRequester.JsonRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequest(0, "2.0", "getAgents", params as List<JsonElement?>)
                
                val jsonString = client.stringFormat.encodeToString(
                    JsonRpcRequest.serializer(),
                    request
                )

                val responseJsonString = requester.request(timeout, jsonString, "getAgents", requestId)

                // The JSON envelope is decoded with the result serializer built in, so one pass
                // yields the typed list.
                val response = client.stringFormat.decodeFromString(JsonRpcResponse.serializer(ListSerializer(Agent.serializer().nullable)), responseJsonString)

                response.res()
            }
        }

    }

    override suspend fun getCardByPan(pan: String?): Card?{
        val client = rpc
        val encoder = rpc
            // The parameter is encoded for the default requester's format
            val params = listOf<Any?>(
                pan?.let {
                    when (encoder.requester) {
                        is IRequester.BinRequester -> encoder.binaryFormat.encodeToByteArray(String.serializer(), it)
                        is IRequester.JsonRequester -> encoder.stringFormat.encodeToJsonElement(String.serializer(), it)
                    }
                }
            )
            val requestId =  randomId()
        val timeout = client.getDuration("getCardByPan")
        // Methods listed in newRpcMethods go through the second requester when it is set
        val requester = if (client.requester2 != null && client.newRpcMethods.contains("getCardByPan"))
            client.requester2
        else
            client.requester

        return when (requester) {
            is IRequester.BinRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequestBin(0, "2.0", "getCardByPan", params as List<ByteArray?>)
                
                val byteArray = client.binaryFormat.encodeToByteArray(
                    JsonRpcRequestBin.serializer(),
                    request
                )

                val responseByteArray = requester.request(timeout, byteArray, "getCardByPan", requestId)

                val response = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), responseByteArray)

                val resultData = response.res()

                // A null result gives null, matching the nullable Card return type.
                if (resultData != null)
                    client.binaryFormat.decodeFromByteArray(Card.serializer(), resultData)
                else null
            }
            is IRequester.JsonRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequest(0, "2.0", "getCardByPan", params as List<JsonElement?>)
                
                val jsonString = client.stringFormat.encodeToString(
                    JsonRpcRequest.serializer(),
                    request
                )

                val responseJsonString = requester.request(timeout, jsonString, "getCardByPan", requestId)

                val response = client.stringFormat.decodeFromString(JsonRpcResponse.serializer(Card.serializer()), responseJsonString)

                response.res()
            }
        }

    }

}

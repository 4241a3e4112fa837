package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.json.JsonElement
import app.util2.d1_2
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res
import serialization.i2_2
import serialization.v1_2

/**
 * Each method encodes its arguments, picks a requester, and sends a JSON-RPC "2.0" request with id
 * 0, named after the method.
 */
class RpcMobile : IRpcMobileSrv {

    companion object {
        fun version() = "0.7.49"
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun cartStore(payFinances: List<PayFinance>?): String? {
        // Parameters are encoded with the format of the primary requester
        val encodeParams = listOf(
            if (payFinances == null) {
                // A null argument stays in the list as null, so each parameter keeps its position.
                null
            } else {
                // This checks rpc.requester, not the requester chosen later for sending.
                when (rpc.requester) {
                    is IRequester.BinRequester -> (rpc.binaryFormat as rl.c_2).c(ql.a_2.c(vl.d_2(ql.a_2.c(PayFinance.serializer()), 0)), payFinances)
                    is IRequester.JsonRequester -> rpc.stringFormat.c(ql.a_2.c(vl.d_2(ql.a_2.c(PayFinance.serializer()), 0)), payFinances)
                }
            },
        )
    	val uuid = d1_2.a()
        val duration = rpc.getDuration("cartStore")
        // Methods listed as new go through the second requester when it is set
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("cartStore")) rpc.requester2 else rpc.requester
        return when (requester) {
    	    is IRequester.JsonRequester -> {
        	    // The unchecked cast holds only when the chosen requester is the same kind as
        	    // rpc.requester, because the parameters were encoded for rpc.requester.
        	    val request = JsonRpcRequest(0, "2.0", "cartStore", encodeParams as List<JsonElement?>)
        	    val requestJson = rpc.stringFormat.d(JsonRpcRequest.serializer(), request)
            	val responseJson = requester.request(duration, requestJson, "cartStore", uuid)
            	rpc.stringFormat.b(responseJson, JsonRpcResponse.serializer(v1_2.a)).res()
    	    }

    	    is IRequester.BinRequester -> {
        	    // The unchecked cast holds only when the chosen requester is the same kind as
        	    // rpc.requester, because the parameters were encoded for rpc.requester.
        	    val request = JsonRpcRequestBin(0, "2.0", "cartStore", encodeParams as List<ByteArray?>)
       	        val requestBin = (rpc.binaryFormat as rl.c_2).c(JsonRpcRequestBin.serializer(), request)
            	val responseBin = requester.request(duration, requestBin, "cartStore", uuid)
            	val result = (rpc.binaryFormat as rl.c_2).b(JsonRpcResponseBin.serializer(), responseBin).res()
            	// In the binary envelope the result is still encoded bytes, so it is decoded a
            	// second time here; a null result is returned as null without decoding.
            	if (result != null) (rpc.binaryFormat as rl.c_2).b(v1_2.a, result) else null
    	    }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun changeDetailCard(pan: String?, comment: String?): Unit {
        // Parameters are encoded with the format of the primary requester
        val encodeParams = listOf(
            if (pan == null) {
                null
            } else {
                when (rpc.requester) {
                    is IRequester.BinRequester -> (rpc.binaryFormat as rl.c_2).c(v1_2.a, pan)
                    is IRequester.JsonRequester -> rpc.stringFormat.c(v1_2.a, pan)
                }
            },
            if (comment == null) {
                null
            } else {
                when (rpc.requester) {
                    is IRequester.BinRequester -> (rpc.binaryFormat as rl.c_2).c(v1_2.a, comment)
                    is IRequester.JsonRequester -> rpc.stringFormat.c(v1_2.a, comment)
                }
            },
        )
    	val uuid = d1_2.a()
        val duration = rpc.getDuration("changeDetailCard")
        // Methods listed as new go through the second requester when it is set
        val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("changeDetailCard")) rpc.requester2 else rpc.requester
        when (requester) {
    	    is IRequester.JsonRequester -> {
        	    val request = JsonRpcRequest(0, "2.0", "changeDetailCard", encodeParams as List<JsonElement?>)
        	    val requestJson = rpc.stringFormat.d(JsonRpcRequest.serializer(), request)
            	val responseJson = requester.request(duration, requestJson, "changeDetailCard", uuid)
            	rpc.stringFormat.b(responseJson, JsonRpcResponse.serializer(i2_2.b)).res()
    	    }

    	    is IRequester.BinRequester -> {
        	    val request = JsonRpcRequestBin(0, "2.0", "changeDetailCard", encodeParams as List<ByteArray?>)
       	        val requestBin = (rpc.binaryFormat as rl.c_2).c(JsonRpcRequestBin.serializer(), request)
            	val responseBin = requester.request(duration, requestBin, "changeDetailCard", uuid)
            	val result = (rpc.binaryFormat as rl.c_2).b(JsonRpcResponseBin.serializer(), responseBin).res()
            	// The decoded value is dropped since the method returns Unit, but decoding still
            	// runs on a non-null result.
            	if (result != null) {
            	    (rpc.binaryFormat as rl.c_2).b(i2_2.b, result)
            	}
    	    }
        }
    }
}

package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.json.JsonElement
import app.cbor.c_2
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res
import util.randomId
import serialization.v1_2

class RpcMobile : IRpcMobileSrv {

    companion object {
        fun version() = "0.7.49"
    }

    override suspend fun getFormOnLogin(): String? {
        val pls = listOf<String>()
        // rpc is read once, so the requester, formats and duration in this call all come from the
        // same instance.
        val rpc1 = rpc
        val reqId = randomId()
        val duration = rpc1.getDuration("getFormOnLogin")
        // Methods listed as new go through the secondary requester when one is set
        val requester = if (rpc1.requester2 != null && rpc1.newRpcMethods.contains("getFormOnLogin")) rpc1.requester2!! else rpc1.requester
        return when (requester){
            is IRequester.JsonRequester -> {
                // The list is empty, so the unchecked cast to List<JsonElement?> cannot fail when
                // the list is read.
                val reqStr = rpc1.stringFormat.d(
                    JsonRpcRequest.serializer(),
                    JsonRpcRequest(0, "2.0", "getFormOnLogin", pls as List<JsonElement?>)
                )

                val resStr = requester.request(duration, reqStr, "getFormOnLogin", reqId)

                val res1 = rpc1.stringFormat.b(
                    resStr,
                    JsonRpcResponse.serializer(v1_2.a)
                ).res()

                res1
            }

            is IRequester.BinRequester -> {
                val reqBin = (rpc1.binaryFormat as c_2).c(
                    JsonRpcRequestBin.serializer(),
                    JsonRpcRequestBin(0, "2.0", "getFormOnLogin", pls as List<ByteArray?>)
                )

                val resBin = requester.request(duration, reqBin, "getFormOnLogin", reqId)

                val res1 = (rpc1.binaryFormat as c_2).b(
                    JsonRpcResponseBin.serializer(),
                    resBin
                ).res()

                // The binary response carries the result as raw bytes, so it is decoded a second
                // time with v1_2.a; a null result returns null without that second decode.
                if (res1 != null) (rpc1.binaryFormat as c_2).b(v1_2.a, res1) else null
            }
        }
    }

    override suspend fun getHistory(pan: String?, tag: String?): History? {
        // Encodes a parameter in the format of the default requester
        fun ser(el: String?): Any? = if (el != null) {
            when (rpc.requester){
                is IRequester.JsonRequester -> rpc.stringFormat.c(v1_2.a, el)
                is IRequester.BinRequester -> (rpc.binaryFormat as c_2).c(v1_2.a, el)
            }
        } else null

        val pls = listOf(ser(pan), ser(tag))
        val rpc1 = rpc
        val reqId = randomId()
        // The duration is looked up by method name, so each method can carry its own value.
        val duration = rpc1.getDuration("getHistory")
        // Methods listed as new go through the secondary requester when one is set
        val requester = if (rpc1.requester2 != null && rpc1.newRpcMethods.contains("getHistory")) rpc1.requester2!! else rpc1.requester
        return when (requester){
            is IRequester.JsonRequester -> {
                // The envelope id stays 0; the per-call reqId travels to the requester as a
                // separate argument.
                val reqStr = rpc1.stringFormat.d(
                    JsonRpcRequest.serializer(),
                    JsonRpcRequest(0, "2.0", "getHistory", pls as List<JsonElement?>)
                )

                val resStr = requester.request(duration, reqStr, "getHistory", reqId)

                val res1 = rpc1.stringFormat.b(
                    resStr,
                    JsonRpcResponse.serializer(History.serializer())
                ).res()

                res1
            }

            is IRequester.BinRequester -> {
                // The cast to List<ByteArray?> is unchecked under erasure, so the elements are
                // passed on as ser built them.
                val reqBin = (rpc1.binaryFormat as c_2).c(
                    JsonRpcRequestBin.serializer(),
                    JsonRpcRequestBin(0, "2.0", "getHistory", pls as List<ByteArray?>)
                )

                val resBin = requester.request(duration, reqBin, "getHistory", reqId)

                val res1 = (rpc1.binaryFormat as c_2).b(
                    JsonRpcResponseBin.serializer(),
                    resBin
                ).res()

                // The result bytes are decoded as History only when present; a null result yields
                // null.
                if (res1 != null) (rpc1.binaryFormat as c_2).b(History.serializer(), res1) else null
            }
        }
    }

}

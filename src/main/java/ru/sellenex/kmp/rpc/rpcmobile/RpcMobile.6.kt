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

class RpcMobile() : IRpcMobileSrv {

    companion object{
        fun version() =
            "0.7.49"
    }

	//region [Rp]: imp_IRpcMobileSrv
	@Suppress("UNCHECKED_CAST")
	override suspend fun checkVersion(version : String?) : Int? {
		// Arguments are encoded for argRpc.requester's kind, while the call goes through the
		// requester picked below; the unchecked casts there take both kinds to match.
		val rpc = getRpc();
		val argRpc = getRpc();
		// Always one element: a null version stays a null entry rather than being dropped, so the
		// position still matches the single parameter.
		@Suppress("RemoveRedundantQualifierName") var _args = listOf(
			if (version == null) null else when (argRpc.requester) {
				is IRequester.BinRequester -> argRpc.binaryFormat.encodeToByteArray(String.serializer().nullable, version)
				is IRequester.JsonRequester -> argRpc.stringFormat.encodeToJsonElement(String.serializer().nullable, version)
			}
		);
		return run {
			// This random id goes to the requester for this call only; the JSON-RPC body always
			// carries id 0.
			val id = randomId()
			val duration = rpc.getDuration("checkVersion")
			// requester2, when set, serves the methods listed in newRpcMethods
			when (val _r = if (rpc.requester2 != null && rpc.newRpcMethods.contains("checkVersion")) rpc.requester2 else rpc.requester) {
				is IRequester.BinRequester -> res(rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), _r.request(duration, rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), JsonRpcRequestBin(0, "2.0", "checkVersion", _args as List<ByteArray?>)), "checkVersion", id)))?.let { rpc.binaryFormat.decodeFromByteArray(Int.serializer(), it) }
				is IRequester.JsonRequester -> res(rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(Int.serializer()), _r.request(duration, rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), JsonRpcRequest(0, "2.0", "checkVersion", _args as List<JsonElement?>)), "checkVersion", id)))
			}
		}
	}

	@Suppress("UNCHECKED_CAST")
	override suspend fun closeMessage(id : String?) : List<ExtMessage?>? {
		val rpc = getRpc();
		val argRpc = getRpc();
		@Suppress("RemoveRedundantQualifierName") var _args = listOf(
			if (id == null) null else when (argRpc.requester) {
				is IRequester.BinRequester -> argRpc.binaryFormat.encodeToByteArray(String.serializer(), id)
				is IRequester.JsonRequester -> argRpc.stringFormat.encodeToJsonElement(String.serializer(), id)
			}
		);
		return run {
			// Shadows the id parameter; from here id is the random call id, and the message id is
			// already in _args.
			val id = randomId()
			val duration = rpc.getDuration("closeMessage")
			// requester2, when set, serves the methods listed in newRpcMethods
			when (val _r = if (rpc.requester2 != null && rpc.newRpcMethods.contains("closeMessage")) rpc.requester2 else rpc.requester) {
				is IRequester.BinRequester -> res(rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), _r.request(duration, rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), JsonRpcRequestBin(0, "2.0", "closeMessage", _args as List<ByteArray?>)), "closeMessage", id)))?.let { rpc.binaryFormat.decodeFromByteArray(ListSerializer(ExtMessage.serializer().nullable), it) }
				is IRequester.JsonRequester -> res(rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(ListSerializer(ExtMessage.serializer().nullable)), _r.request(duration, rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), JsonRpcRequest(0, "2.0", "closeMessage", _args as List<JsonElement?>)), "closeMessage", id)))
			}
		}
	}
	//endregion imp_IRpcMobileSrv
}

package ru.sellenex.kmp.rpc.rpcmobile

import app.util2.randomId
import kotlinx.serialization.builtins.ListSerializer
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

/**
 * Client stub for IRpcMobileSrv. Each call sends a JSON-RPC 2.0 request with positional params,
 * encoded in binary or JSON depending on the requester type.
 */
class RpcMobile(
	val rpc: JsonRpcClient,
) : IRpcMobileSrv {

	@Deprecated("deprecated by java")
	override suspend fun simpleMarketAllTags(pan: String?): List<String?>? {
		val client = rpc
		val panClient = rpc
		// Params are always encoded in the format of rpc.requester, even when the call later goes
		// through requester2. The unchecked list casts below depend on both requesters being of
		// the same type.
		val encodedPan = if (pan == null) null else when (panClient.requester) {
			is IRequester.BinRequester -> panClient.binaryFormat.encodeToByteArray(String.serializer().nullable, pan)
			is IRequester.JsonRequester -> panClient.stringFormat.encodeToJsonElement(String.serializer().nullable, pan)
		}
		// A null argument stays as a null entry, so each value keeps its position in the params
		// list.
		val params = listOf(encodedPan)
		// The random id is passed only to the requester. The request body always carries id 0.
		val id = randomId()
		// The timeout is looked up by method name, so each method can have its own.
		val duration = client.getDuration("simpleMarketAllTags")
		// Methods listed as new go through the second requester when it is set
		val requester = if (client.requester2 != null && client.newRpcMethods.contains("simpleMarketAllTags")) {
			client.requester2!!
		} else {
			client.requester
		}
		return when (requester) {
			is IRequester.BinRequester -> {
				val request = JsonRpcRequestBin(0, "2.0", "simpleMarketAllTags", params as List<ByteArray?>)
				val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
				val response = requester.request(duration, body, "simpleMarketAllTags", id)
				// A binary response carries its result as raw bytes. A null result returns null
				// without a second decode.
				val result = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
				if (result != null) {
					client.binaryFormat.decodeFromByteArray(ListSerializer(String.serializer().nullable), result)
				} else {
					null
				}
			}
			is IRequester.JsonRequester -> {
				val request = JsonRpcRequest(0, "2.0", "simpleMarketAllTags", params as List<JsonElement?>)
				val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
				val response = requester.request(duration, body, "simpleMarketAllTags", id)
				client.stringFormat.decodeFromString(
					JsonRpcResponse.serializer(ListSerializer(String.serializer().nullable)),
					response,
				).res()
			}
		}
	}

	override suspend fun simpleMarketSearchServices(pan: String?, searchString: String?): List<ServiceToAdd?>? {
		val client = rpc
		val panClient = rpc
		val encodedPan = if (pan == null) null else when (panClient.requester) {
			is IRequester.BinRequester -> panClient.binaryFormat.encodeToByteArray(String.serializer(), pan)
			is IRequester.JsonRequester -> panClient.stringFormat.encodeToJsonElement(String.serializer(), pan)
		}
		val searchClient = rpc
		val encodedSearchString = if (searchString == null) null else when (searchClient.requester) {
			is IRequester.BinRequester -> searchClient.binaryFormat.encodeToByteArray(String.serializer().nullable, searchString)
			is IRequester.JsonRequester -> searchClient.stringFormat.encodeToJsonElement(String.serializer().nullable, searchString)
		}
		// Always two entries, pan first, then searchString. The server reads them by position.
		val params = listOf(encodedPan, encodedSearchString)
		val id = randomId()
		val duration = client.getDuration("simpleMarketSearchServices")
		// Methods listed as new go through the second requester when it is set
		val requester = if (client.requester2 != null && client.newRpcMethods.contains("simpleMarketSearchServices")) {
			client.requester2!!
		} else {
			client.requester
		}
		return when (requester) {
			is IRequester.BinRequester -> {
				val request = JsonRpcRequestBin(0, "2.0", "simpleMarketSearchServices", params as List<ByteArray?>)
				val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
				val response = requester.request(duration, body, "simpleMarketSearchServices", id)
				val result = client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
				if (result != null) {
					client.binaryFormat.decodeFromByteArray(ListSerializer(ServiceToAdd.serializer().nullable), result)
				} else {
					null
				}
			}
			is IRequester.JsonRequester -> {
				val request = JsonRpcRequest(0, "2.0", "simpleMarketSearchServices", params as List<JsonElement?>)
				val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
				val response = requester.request(duration, body, "simpleMarketSearchServices", id)
				client.stringFormat.decodeFromString(
					JsonRpcResponse.serializer(ListSerializer(ServiceToAdd.serializer().nullable)),
					response,
				).res()
			}
		}
	}

	companion object {
		fun version(): String = "0.7.49"
	}
}

/*
 * Suspending counterpart of JsonRpc: serializes the request, awaits the asynchronous requester,
 * parses the typed response and logs the outcome.
 */
package ru.sellenex.jsonrpc

import app.result.ParameterizedTypeImpl
import ru.sellenex.jsonrpc.JsonRpcExt.toResult
import java.util.logging.Logger

class JsonRpcAsyncHandler(private val requester: IRequesterAsync, private val parser: IParser) {

    private val log = Logger.getLogger(JsonRpcAsyncHandler::class.java.canonicalName)

    @Suppress("UNCHECKED_CAST")
    suspend fun <T> request(jsonRequest: JsonRpcRequest): T {
        // Send and parse failures are captured, logged with successes, then passed to toResult.
        return kotlin.runCatching {
            // Keeps the text before the first hyphen, so "get-2" becomes "get"; this changes the
            // caller's request object.
            jsonRequest.method = jsonRequest.method.split("-").first()
            log.info("json rpc request $jsonRequest")
            val request = requester.asyncRequest(parser.toJson(jsonRequest), jsonRequest.method)
            parser.fromJson<JsonRpcResponseTyped<T>>(request, ParameterizedTypeImpl(JsonRpcResponseTyped::class.java, arrayOf(jsonRequest.type))) ?: throw JsonRpc.FormatException("Результат не соответствует протоколу RPC", request)
        }.also { log.info("json rpc result request $it")  }.toResult().getOrThrow() as T
    }

}

/*
 * Batches several JSON-RPC calls into one HTTP round trip. A dynamic proxy of the caller's
 * interface records each method call made inside the loader lambda as a JsonRpcRequest instead of
 * sending it. The recorded requests are then numbered by call order and sent as one JSON array
 * through the requester. Replies are matched back to requests by id, and each result is
 * re-serialized and parsed into the recorded method's return type. request returns a map from id
 * to either the error or the parsed value, while request2 to request5 return per-position
 * result/exception pairs.
 */
package ru.sellenex.jsonrpc

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.logging.Logger
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

class JsonRpcMultiRequest(
    private val parser: IParser,
    private val requester: IRequester,
    private val maxThreadTimeout: Int =  60 * 1000,
    debug: Boolean = false,
) {

    /**
     * The logger exists only in debug mode, and a null logger turns every log?. call into a no-op.
     */
    private val log: Logger? = if (debug) Logger.getLogger(this::class.java.canonicalName) else null

    /**
     * The returned proxy shares list with the caller, which reads it after the loader finishes.
     */
    private fun <T> createMultiClient(clazz: Class<T>, list: MutableList<JsonRpcRequest>): T {
        // Every call on the proxy is only recorded as a pending request; nothing is sent here.
        val invocationHandler = InvocationHandler { _, method, os ->
            synchronized(list) {
                val req = JsonRpcRequest(
                    type = method.genericReturnType,
                    method = method.name,
                    params = os?.toList().orEmpty()
                )
                list.add(req)
                log?.info("add to send: $req")
            }
            // Every recorded call returns null to the loader, because real results only exist
            // after the batch is sent.
            null
        }
        val proxy: T = Proxy.newProxyInstance(
            JsonRpcMultiRequest::class.java.classLoader,
            arrayOf(clazz),
            invocationHandler
        ) as T
        return proxy
    }

    /**
     * Returns null when there are no parsed responses. first() throws NoSuchElementException when
     * no response carries the id, for example asking for position 2 after only two calls.
     */
    private fun <T1> parseRes(
        responses: Array<JsonRpcResponse>?,
        requests: List<JsonRpcRequest>,
        id: Int
    ): Pair<T1?, JsonRpcException?>? {
        return responses?.first { it.id == id }?.let { response ->
            val request = requests.first { it.id == response.id }
            val error = response.error?.exception()
            // For void methods the result is Unit only when there is no error and the result is
            // non-null, so the caller can tell success from failure.
            return if (request.type == Void.TYPE) {
                (if (error == null && response.result != null) Unit else null) as T1 to error
            } else {
                parser.fromJson(
                    parser.toJson(response.result),
                    request.type
                ) as T1 to error
            }
        }
    }

    private fun <T> preReq(
        type: Class<T>,
        loader: T.() -> Unit
    ): Pair<Array<JsonRpcResponse>?, MutableList<JsonRpcRequest>> {
        val list = mutableListOf<JsonRpcRequest>()
        loader(
            createMultiClient(type, list)
        )
        // Ids follow call order, for example 0, 1, 2 for three calls, which is what the fixed
        // positions in request2 to request5 rely on.
        list.forEachIndexed { index, jsonRpcRequest ->
            jsonRpcRequest.id = index
        }
        log?.info("pre send count requests: ${list.size}")
        val json = parser.toJson(list)
        val responses = requester.request(json, null)
        val responseArray = try {
            parser.fromJson(responses, Array<JsonRpcResponse>::class.java)
        } catch (e: Throwable) {
            // For an unparsable body, each request receives a synthetic response with its own
            // index as id, so every position still gets a result.
            if (parser.isFormatException(e)) {
                (0..list.lastIndex).map {
                    illegalFormatResponse(it, responses)
                }.toTypedArray()
            } else throw e
        }
        return responseArray to list
    }

    private fun requests(
        requests: MutableList<JsonRpcRequest>,
        executorService: ExecutorService? = null
    ): Map<Int, Any?>? {
        // The executor path waits maxThreadTimeout plus 100 ms, which is 60100 ms by default. get
        // throws TimeoutException when that time is exceeded.
        val responses = if (executorService != null) executorService.submit(Callable {
            val responses1 = requester.request(parser.toJson(requests), null)
            parser.fromJson(responses1, Array<JsonRpcResponse>::class.java)
        }).get(maxThreadTimeout + 100L, TimeUnit.MILLISECONDS)
            else parser.fromJson(requester.request(parser.toJson(requests), null), Array<JsonRpcResponse>::class.java)
        return responses?.map { response ->
            val request = requests.first { it.id == response.id }
            // The map value is the error object when one is present, otherwise the parsed result.
            val value: Any? = response.error ?: parser.fromJson(
                parser.toJson(response.result),
                request.type
            )
            response.id to value
        }?.toMap()
    }

    fun <T> request(
        type: Class<T>,
        executorService: ExecutorService? = null,
        loader: T.() -> Unit
    ): Map<Int, Any?>? {
        val list = mutableListOf<JsonRpcRequest>()
        loader(
            createMultiClient(type, list)
        )
        list.forEachIndexed { index, jsonRpcRequest ->
            jsonRpcRequest.id = index
        }
        log?.info("pre send count requests: ${list.size}")
        return requests(list, executorService)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T, T1, T2> request2(type: Class<T>, loader: T.() -> Unit): AsPair2<T1, T2> {
        val (responses, list) = preReq(type, loader)
        return AsPair2(
            parseRes<T1>(responses, list, 0),
            parseRes<T2>(responses, list, 1)
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun <T, T1, T2, T3> request3(type: Class<T>, loader: T.() -> Unit): AsPair3<T1, T2, T3> {
        val (responses, list) = preReq(type, loader)
        return AsPair3(
            parseRes<T1>(responses, list, 0),
            parseRes<T2>(responses, list, 1),
            parseRes<T3>(responses, list, 2)
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun <T, T1, T2, T3, T4> request4(type: Class<T>, loader: T.() -> Unit): AsPair4<T1, T2, T3, T4> {
        val (responses, list) = preReq(type, loader)
        return AsPair4(
            parseRes<T1>(responses, list, 0),
            parseRes<T2>(responses, list, 1),
            parseRes<T3>(responses, list, 2),
            parseRes<T4>(responses, list, 3)
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun <T, T1, T2, T3, T4, T5> request5(type: Class<T>, loader: T.() -> Unit): AsPair5<T1, T2, T3, T4, T5> {
        val (responses, list) = preReq(type, loader)
        return AsPair5(
            parseRes<T1>(responses, list, 0),
            parseRes<T2>(responses, list, 1),
            parseRes<T3>(responses, list, 2),
            parseRes<T4>(responses, list, 3),
            parseRes<T5>(responses, list, 4)
        )
    }
}

/*
 * Serves JSON-RPC calls by reflection against the methods of `api`. Text requests are trimmed, and
 * a leading "[" routes them to batch handling; otherwise they go to single handling. Each request
 * is matched to a public method by name and parameter count. Its params are rebuilt into the
 * declared types by a round trip through `parser`, and the method is invoked. Suspend methods
 * receive a continuation whose result comes back through a one-slot replaying shared flow.
 * Failures inside a call become error responses; only parse and serialization failures of whole
 * strings are thrown.
 */
package ru.sellenex.jsonrpc

import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.util.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import preference.PreferenceClickAction
import app.result.ParameterizedTypeImpl
import app.util2.InvoiceUtils

open class JsonRpcServerAsync<T : Any>(
    private val api: T,
    clazz: Class<T>,
    private val parser: IParser,
    val maxPoolSize: Int? = null,
    dispatcher: CoroutineDispatcher? = Dispatchers.IO,
) {
    /**
     * Continuations handed to suspend API methods report this scope's context; a null dispatcher
     * still falls back to Dispatchers.IO.
     */
    val serverScope: CoroutineScope = CoroutineScope(dispatcher ?: Dispatchers.IO)
    /**
     * These carry id -1 because they are raised where no single request id is available.
     */
    open val errorParse: JsonRpcError = JsonRpcError(-1, -32700, "Parse error")
    open val errorInvalidRequest: JsonRpcError = JsonRpcError(-1, -32600, "Invalid Request")
    open val log: Logger = Logger.getLogger(JsonRpcServerAsync::class.java.canonicalName)

    open val methods: MutableList<Method> = mutableListOf()

    /**
     * `Class.getMethods` returns all public methods, inherited ones included, in no guaranteed
     * order; `getMethod` takes the first match from this list.
     */
    init {
        for (method in clazz.methods) {
            methods.add(method)
        }
    }

    // A suspend method has a trailing Continuation parameter that is not part of the request params.
    private fun parametersCount(method: Method) =
        if (PreferenceClickAction.lastParameter(method.parameters.lastOrNull())?.type == Continuation::class.java) {
            // Example: `suspend fun add(a: Int, b: Int)` has three JVM parameter types, so this
            // returns 2 and matches a request with two params.
            method.parameterTypes.size - 1
        } else {
            method.parameterTypes.size
        }

    private suspend fun parseList(
        req: String,
        before: ((JsonRpcRequest) -> Unit)? = null,
    ): String {
        // A batch that cannot be parsed throws the parse error rather than yielding per-item
        // responses.
        val requests = parser.fromJson(req, Array<JsonRpcRequest>::class.java)
            ?: throw errorParse.exception()
        val responses = ArrayList<JsonRpcResponse>(requests.size)
        // Items are handled one after another in array order, and `before` runs just ahead of each
        // one's dispatch. `response(request)` turns per-item failures into error entries, so one
        // bad item does not drop the rest.
        for (request in requests) {
            before?.invoke(request)
            responses += response(request)
        }
        return parser.toJson(responses) ?: throw errorInvalidRequest.exception()
    }

    private suspend fun parseSingle(
        req: String,
        before: ((JsonRpcRequest) -> Unit)? = null,
    ): String {
        // Same flow as `parseList` for one object, with the reply serialized through the `toJson`
        // extension below.
        val request = parser.fromJson(req, JsonRpcRequest::class.java)
            ?: throw errorParse.exception()
        before?.invoke(request)
        return response(request).toJson()
    }

    /**
     * Suspending form of `response(String)`: the same routing, but without blocking a thread.
     */
    open suspend fun suspendResponse(request: String?, before: ((JsonRpcRequest) -> Unit)? = null): String =
        if (request != null) {
            val s = request.trim()

            if (s.startsWith("[")) parseList(s, before) else parseSingle(s, before)
        } else {
            throw errorInvalidRequest.exception()
        }

    /**
     * Mirrors the suspend `response(JsonRpcRequest)`, except that a suspended method is awaited
     * with `runBlocking`, holding the calling thread.
     */
    open fun blockingResponse(request: JsonRpcRequest): JsonRpcResponse {
        return try {
            val method = getMethod(request)
            val params = paramsAssignTypes(request.id, request.params, method)
            val lastParameterType = PreferenceClickAction.lastParameter(method.parameters.lastOrNull())?.type
            val result = if (lastParameterType == Continuation::class.java) {
                // Receives the result of the suspend method invoked through reflection.
                val continuation = object : Continuation<Any?> {
                    // With `replay = 1`, a result emitted before `first()` starts collecting stays
                    // cached. `tryEmit` therefore succeeds, and the waiter still receives it, even
                    // when the method resumes on another thread first.
                    private val _res = MutableSharedFlow<Result<Any?>>(replay = 1)

                    val res = _res.asSharedFlow()
                    override val context: CoroutineContext
                        get() = serverScope.coroutineContext

                    override fun resumeWith(result: Result<Any?>) {
                        _res.tryEmit(result)
                    }
                }

                // Appending the continuation as the last argument matches the JVM signature of a
                // suspend function. Any return value other than `COROUTINE_SUSPENDED` means it
                // finished without suspending.
                val direct = method.invoke(api, *(params + continuation).toTypedArray())

                // If the method suspended, blocks the calling thread until it resumes the
                // continuation; a failed Result is rethrown here.
                if (direct !== COROUTINE_SUSPENDED) direct else runBlocking { continuation.res.first() }.getOrThrow()
            } else {
                method.invoke(api, *params.toTypedArray())
            }
            // A Java void method returns null, and it is reported as `Unit` so that the response
            // carries a result.
            JsonRpcResponse(
                id = request.id,
                result = if (method.genericReturnType == Void.TYPE && result == null) Unit else result,
            )
        } catch (e: JsonRpcException) {
            e.asResponse()
        } catch (e: Throwable) {
            throwableToResponse(request.id, e)
        }
    }

    /**
     * Codes follow the reserved error codes of the JSON-RPC 2.0 specification.
     */
    open fun errorInternal(id: Int) =
        JsonRpcError(id, -32603, "Internal error")

    open fun errorInvalidParams(id: Int, data: JsonRpcErrorData) =
        JsonRpcError(id, -32602, "Invalid params", data)

    open fun errorMethodNotFound(id: Int) =
        JsonRpcError(id, -32601, "Method not found")

    /**
     * Only the name and count are compared, not types, so a type mismatch surfaces later as an
     * invalid-params error. With overloads of equal arity, the first in `methods` wins.
     */
    open fun getMethod(jsonRpcRequest: JsonRpcRequest): Method {
        return methods.firstOrNull { method ->
            jsonRpcRequest.method == method.name
                    && jsonRpcRequest.params.size == parametersCount(method)
        } ?: run {
            throw errorMethodNotFound(jsonRpcRequest.id).exception()
        }
    }

    /**
     * The method argument is unused, since `response` reads the method name from `data` itself.
     */
    fun getRequester(): IRequester {
        return object : IRequester {
            override fun request(data: String, method: String): String {
                return response(data)
            }
        }
    }

    /**
     * The client's requests are answered by this instance in-process through `getRequester`.
     */
    fun <T> mock(clazz: Class<T>): T {
        val factory = JsonRpcFactory()

        return factory.createClient(clazz, getRequester(), parser)
    }

    /**
     * Each non-null item is serialized back to JSON and parsed as the declared parameter class,
     * while nulls pass through unchanged. For a generic parameter such as `List<Long>`, the raw
     * class and its type arguments are passed together so that the element types are kept.
     */
    open fun paramsAssignTypes(
        id: Int,
        params: List<Any?>,
        method: Method,
    ): List<Any?> {
        try {
            return params.mapIndexed { index, item ->
                item?.let {
                    val genericType = method.genericParameterTypes[index]

                    if (genericType is ParameterizedType) {
                        parser.fromJson(
                            parser.toJson(item),
                            ParameterizedTypeImpl(
                                method.parameterTypes[index],
                                genericType.actualTypeArguments,
                            ),
                        )
                    } else {
                        parser.fromJson(
                            parser.toJson(item),
                            method.parameterTypes[index],
                        )
                    }
                }
            }
        } catch (t: Throwable) {
            // Any conversion failure becomes an invalid-params error for this request id, with
            // data built from the throwable.
            throw errorInvalidParams(id, createErrorData(t)).exception()
        }
    }

    /**
     * `runBlocking` holds the calling thread until the single or batch request has been fully
     * answered.
     */
    open fun response(request: String?, before: ((JsonRpcRequest) -> Unit)? = null): String {
        return if (request != null) {
            val s = request.trim()

            if (s.startsWith("[")) {
                runBlocking { parseList(s, before) }
            } else {
                runBlocking { parseSingle(s, before) }
            }
        } else {
            throw errorInvalidRequest.exception()
        }
    }

    /**
     * Uses code 0. When the throwable has no message, the text comes from
     * `InvoiceUtils.rootMessage` instead.
     */
    open fun throwableToResponse(id: Int, throwable: Throwable) =
        JsonRpcResponse(
            id,
            error = JsonRpcError(
                id,
                0,
                throwable.message ?: InvoiceUtils.rootMessage(throwable),
                createErrorData(throwable),
            ),
        )

    /**
     * A null from the parser becomes an internal error bearing the response's own id.
     */
    open fun JsonRpcResponse.toJson(): String =
        parser.toJson(this)
            ?: throw errorInternal(this.id).exception()

    /**
     * The suspending dispatch used by `parseList` and `parseSingle`; it returns error responses
     * rather than throwing.
     */
    suspend fun response(request: JsonRpcRequest): JsonRpcResponse {
        try {
            val method = getMethod(request)
            val params = paramsAssignTypes(request.id, request.params, method)
            val lastParameterType = PreferenceClickAction.lastParameter(method.parameters.lastOrNull())?.type
            val result = if (lastParameterType == Continuation::class.java) {
                // Receives the result of the suspend method invoked through reflection.
                val continuation = object : Continuation<Any?> {
                    private val _res = MutableSharedFlow<Result<Any?>>(replay = 1)

                    val res = _res.asSharedFlow()
                    override val context: CoroutineContext
                        get() = serverScope.coroutineContext

                    override fun resumeWith(result: Result<Any?>) {
                        _res.tryEmit(result)
                    }
                }

                val direct = method.invoke(api, *(params + continuation).toTypedArray())

                // If the method suspended, suspends until resumeWith delivers the result; a failed
                // Result is rethrown and mapped by the catches below.
                if (direct !== COROUTINE_SUSPENDED) direct else continuation.res.first().getOrThrow()
            } else {
                method.invoke(api, *params.toTypedArray())
            }
            return JsonRpcResponse(
                id = request.id,
                result = if (method.genericReturnType == Void.TYPE && result == null) Unit else result,
            )
        } catch (e: JsonRpcException) {
            return e.asResponse()
        } catch (e: Throwable) {
            return throwableToResponse(request.id, e)
        }
    }
}

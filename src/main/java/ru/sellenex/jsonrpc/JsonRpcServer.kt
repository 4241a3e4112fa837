/*
 * Dispatches JSON-RPC requests to the public methods of an API object by reflection. A raw string
 * passes through response(String), which routes to parseSingle or parseList; both deserialize
 * requests and call response(JsonRpcRequest). That method finds the target by name and argument
 * count, converts arguments to the declared parameter types, and invokes it. Failures inside a
 * request come back as error responses rather than exceptions, while parse or serialization
 * failures are thrown as JsonRpcException.
 */
package ru.sellenex.jsonrpc

import app.result.ParameterizedTypeImpl
import util.rootCause
import util.rootMessage
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.util.logging.Logger

open class JsonRpcServer<T : Any>(
    private val api: T,
    clazz: Class<T>,
    private val parser: IParser,
    val maxPoolSize: Int? = null,
    private val sendFirstThrowable: Boolean = false
) {
    /**
     * Uses id -1 because no request id can be read from unparseable input.
     */
    open val errorParse = JsonRpcError(-1, -32700, "Parse error")
    open val errorInvalidRequest = JsonRpcError(-1, -32600, "Invalid Request")
    open val log: Logger = Logger.getLogger(JsonRpcServer::class.java.canonicalName)
    open val methods: MutableList<Method> = ArrayList()

    init {
        // Class.getMethods includes inherited public methods such as those of Object, in no
        // guaranteed order.
        clazz.methods.forEach { methods.add(it) }
    }

    open fun errorInternal(id: Int): JsonRpcError {
        return JsonRpcError(id, -32603, "Internal error")
    }

    open fun errorInvalidParams(id: Int, data: JsonRpcErrorData): JsonRpcError {
        return JsonRpcError(id, -32602, "Invalid params", data)
    }

    open fun errorMethodNotFound(id: Int): JsonRpcError {
        return JsonRpcError(id, -32601, "Method not found")
    }

    fun getRequester(): IRequester {
        return object : IRequester {
            /**
             * The method argument is ignored; routing uses the "method" field inside the JSON
             * payload.
             */
            override fun request(data: String, method: String): String {
                return response(data)
            }
        }
    }

    private fun parametersCount(method: Method): Int {
        return method.parameterTypes.size
    }

    @Throws(JsonRpcException::class)
    open fun getMethod(jsonRpcRequest: JsonRpcRequest): Method {
        val methodName = jsonRpcRequest.method
        var method: Method? = null
        for (item in methods) {
            // Only name and arity are compared, so among overloads with equal arity the first in
            // the list wins; params [1, 2] for "add" match add(a, b) but not add(a, b, c).
            if (methodName == item.name && jsonRpcRequest.params.size == parametersCount(item)) {
                method = item
                break
            }
        }
        method ?: throw errorMethodNotFound(jsonRpcRequest.id).exception()
        return method
    }

    @Throws(JsonRpcException::class)
    open fun paramsAssignTypes(
        id: Int,
        params: List<Any?>,
        method: Method
    ): List<Any?> {
        try {
            return params.mapIndexed { index, arg ->
                if (arg != null) {
                    // Each argument is round-tripped through JSON so that, for example, a parsed
                    // map becomes the declared parameter class.
                    val parameterType = method.genericParameterTypes[index]
                    // Generic parameters such as List<Foo> keep their type arguments so elements
                    // convert to Foo too.
                    if (parameterType is ParameterizedType) {
                        parser.fromJson(
                            parser.toJson(arg),
                            ParameterizedTypeImpl(method.parameterTypes[index], parameterType.actualTypeArguments)
                        )
                    } else {
                        parser.fromJson(parser.toJson(arg), method.parameterTypes[index])
                    }
                } else null
            }
        } catch (e: Throwable) {
            // Any conversion failure becomes an Invalid params (-32602) error carrying data built
            // from the cause.
            throw errorInvalidParams(id, createErrorData(e)).exception(e)
        }
    }

    @Throws(JsonRpcException::class)
    private fun parseSingle(req: String, before: ((JsonRpcRequest) -> (Unit))? = null): String {
        val request = parser.fromJson(req, JsonRpcRequest::class.java) ?: throw errorParse.exception()
        before?.invoke(request)
        return response(request).toJson()
    }

    @Throws(JsonRpcException::class)
    private fun parseList(req: String, before: ((JsonRpcRequest) -> (Unit))? = null): String {
        val request = parser.fromJson(req, Array<JsonRpcRequest>::class.java) ?: throw errorParse.exception()

        // Each element gets its own response, so one failing call yields an error entry without
        // aborting the batch; an exception from the before hook does abort it.
        return parser.toJson(request.map {
            before?.invoke(it)
            response(it)
        }) ?: throw errorInvalidRequest.exception()
    }

    /**
     * Utility method to map any Throwable to an appropriate JsonRpcResponse
     */
    open fun throwableToResponse(id: Int, throwable: Throwable): JsonRpcResponse {
        // Method failures arrive wrapped in InvocationTargetException by reflection; this flag
        // picks the rootCause() result instead.
        val throwable = if (sendFirstThrowable) throwable.rootCause() else throwable
        // Falls back to rootMessage() when the chosen throwable has no message of its own, as
        // happens for the reflection wrapper.
        val message = throwable.message ?: throwable.rootMessage()
        return JsonRpcResponse(
            id, error = JsonRpcError(
                id,
                0,
                message,
                createErrorData(throwable)
            )
        )
    }

    /**
     * @throws JsonRpcException
     */
    @Throws(JsonRpcException::class)
    open fun JsonRpcResponse.toJson(): String {
        return parser.toJson(this) ?: throw errorInternal(this.id).exception()
    }

    /**
     * @throws JsonRpcException
     */
    open fun response(req: String?, before: ((JsonRpcRequest) -> (Unit))? = null): String {
        if (req != null) {
            val trim = req.trim()
            if (trim != null) {
                // The first non-whitespace character decides: "[" means a batch array, anything
                // else a single request.
                if (trim.startsWith("["))
                    return parseList(trim, before)
                else return parseSingle(trim, before)
            } else throw errorInvalidRequest.exception()
        } else throw errorInvalidRequest.exception()
    }

    /**
     * @return JsonRpcResponse
     */
    fun response(request: JsonRpcRequest): JsonRpcResponse {
        try {
            val method = getMethod(request)
            val assignTypes = paramsAssignTypes(request.id, request.params, method)
            val data = method.invoke(api, *assignTypes.toTypedArray()).let {
                //if method's return type is void - send Unit as the result
                if (method.genericReturnType == Void.TYPE && it == null)
                    Unit
                else
                    it
            }
            return JsonRpcResponse(request.id, data = data)
        } catch (e: JsonRpcException) {
            // Errors already shaped as JSON-RPC errors keep their own code and message.
            return e.asResponse()
        } catch (e: Throwable) {
            // All other failures are reported with error code 0.
            return throwableToResponse(request.id, e)
        }
    }
}

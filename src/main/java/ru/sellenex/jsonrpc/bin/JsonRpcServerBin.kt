/*
 * Exposes the public functions of an API object as remote methods over a binary request format. At
 * construction every function of the class, except the excluded names, is cached with serializers
 * for its return type and for each parameter. An incoming byte payload is decoded as one request
 * or, failing that, as a batch. Each request is matched to a cached function by name and parameter
 * count, called with the API object as receiver, and its result encoded into a response. The
 * optional `before` hook sees every request before any call is made.
 */
package ru.sellenex.jsonrpc.bin

import app.util2.InvoiceUtils
import app.formui.ea_2
import pl.a_2
import pl.c_2
import ru.sellenex.jsonrpc.JsonRpcError
import ru.sellenex.jsonrpc.JsonRpcException
import serialization.d_2
import java.util.logging.Logger
import kotlin.reflect.KCallable
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.full.functions

open class JsonRpcServerBin<T: Any>(
    val api: T,
    kClazz: KClass<T>,
    val binaryFormat: a_2
) {

    open val errorInvalidRequest = JsonRpcError(-1, -32600, "Invalid Request")
    open val log: Logger = Logger.getLogger(javaClass.canonicalName)
    class ExtMethod(val method: KCallable<Any?>, val serializer: c_2, val paramSerializers: List<c_2>)

    open val methods = mutableListOf<ExtMethod>()

    /**
     * These names are skipped so that they are never cached or callable as remote methods.
     */
    private val stds = listOf("equals", "write\$Self","hashCode","toString")


    init {
        // `functions` includes inherited members, so without the filter the methods from `Any`
        // would be cached too.
        kClazz.functions.filter { it.name !in stds }.forEach { f ->
            val funcRet = f.returnType.serializer()

            // the first parameter is the receiver instance
            val paramSerializers = f.parameters.drop(1).map {
                it.type.serializer()
            }

            log.info("cached function: ${f.name} params size = ${paramSerializers.size}")
            methods.add(ExtMethod(f, funcRet, paramSerializers))
        }
    }


    private fun ExtMethod.parametersCount(): Int = paramSerializers.size

    private fun KType.serializer(): c_2 {
        return ea_2.b(am.c_2.a, this)
    }

    private fun parseList(
        request: List<JsonRpcRequestBin>,
        before: ((JsonRpcRequestBin) -> Unit)? = null
    ): ByteArray {
            // The hook runs on every request of the batch before any of them is answered.
            before?.run { request.forEach { before(it) } }
            val responses = request.map { it -> this.response(it) }

            // Responses are encoded in the same order as the requests.
            return (binaryFormat as rl.c_2).c(d_2(JsonRpcResponseBin.serializer(), 0), responses)
     }

    private fun parseSingle(request: JsonRpcRequestBin,
                            before: ((JsonRpcRequestBin) -> Unit)? = null): ByteArray {

        before?.invoke(request)

        val ret = this.response(request)
        return (binaryFormat as rl.c_2).c(JsonRpcResponseBin.serializer(), ret)
    }

    open fun errorMethodNotFound(id: Int) = JsonRpcError(
        id, -32601,  "Method not found"
    )

    open fun response(
        request: ByteArray?,
        before: ((JsonRpcRequestBin) -> Unit)? = null
    ): ByteArray {
        if (request == null) throw errorInvalidRequest.exception()

        // the payload is either a single request or a batch of requests
        val asRequest = runCatching { (binaryFormat as rl.c_2).b(JsonRpcRequestBin.serializer(), request) }
            .onSuccess { return parseSingle(it, before) }

        val asList = runCatching { (binaryFormat as rl.c_2).b(d_2(JsonRpcRequestBin.serializer(), 0), request) }
        // When both decodes fail, the single-request error is thrown rather than the batch error.
        if (asList.isFailure && asRequest.exceptionOrNull() != null) throw asRequest.exceptionOrNull()!!
        return parseList(asList.getOrThrow(), before)
    }

    @Throws(JsonRpcException::class)
    open fun getMethod(jsonRpcRequest: JsonRpcRequestBin): ExtMethod {
        // The first cached function with the same name and the same parameter count wins, so
        // overloads differing only in parameter types cannot be told apart.
        return methods.firstOrNull {
            it.parametersCount().let { size ->
                with(jsonRpcRequest) {
                    // This warns once for each same-named function whose count differs, even when
                    // another overload matches.
                    if (method == it.method.name && params.size != size) {
                        log.warning("количество параметров в методе ${method} на сервере не соответствует количеству параметров на клиенте")
                    }
                }
                jsonRpcRequest.method == it.method.name && jsonRpcRequest.params.size == size
            }
        } ?: throw errorMethodNotFound(jsonRpcRequest.id).exception()
    }


    fun response(
        request: JsonRpcRequestBin
    ): JsonRpcResponseBin {
        try {
                val api = getMethod(request)
                    .run {
                        // Parameters are decoded by position with the cached serializers, and a
                        // null entry gives a null argument; `getMethod` has already ensured that
                        // the counts are equal.
                        this to paramSerializers.mapIndexed { index, c ->
                            request.params[index]?.deserialize(c)
                        }
                    }.run {
                        val (ext, r) = this

                        // The API object goes first as the receiver, so for `sum(a, b)` the array
                        // is `[api, a, b]`.
                        val api = (listOf<Any?>(this@JsonRpcServerBin.api) + r).toTypedArray()

                        val isNullableReturn =  ext.method.returnType.isMarkedNullable

                        val ret = try {
                            ext.method.call(*api)
                        } catch (e: Throwable) {
                            // Any failure inside the call is reported with code 0 under the
                            // request's id.
                            throw JsonRpcException(
                                request.id,
                                0,
                                e.message ?: InvoiceUtils.rootMessage(e),
                                e
                            )
                        }
                        // A null result is accepted only when the declared return type is
                        // nullable, and it is then sent as a null result.
                        if (ret == null && !isNullableReturn) {
                            throw JsonRpcIntegrityException("Метод ${ext.method.name} помеченный как не nullable вернул null ")
                        }
                        JsonRpcResponseBin(
                            id = request.id,
                            result = if(ret != null)  (binaryFormat as rl.c_2).c(ext.serializer, ret) else null
                        )
                    }

            return api
        } catch (jex: JsonRpcException) {
            log.warning(jex.message)
            return jex.asBinResponse()
        } catch (any: Throwable) {
            // Any other throwable is logged and rethrown to the caller.
            log.severe(any.message)
            throw any
        }
    }

    private inline fun ByteArray.deserialize(serializer: c_2): Any? {
        return (binaryFormat as rl.c_2).b(serializer, this)
    }
}

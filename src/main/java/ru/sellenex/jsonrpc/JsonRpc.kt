/*
 * Sends one JSON RPC call synchronously, either through the optional executor with a timeout or
 * directly on the calling thread through the requester, then parses the raw text into a typed
 * response and returns its result or throws its error. Start time, network time and raw body are
 * kept in locals so the finally block can log timing when debug is on. Every failure is captured
 * in e, remapped in the finally block, and thrown at the end.
 */
package ru.sellenex.jsonrpc

import app.result.ParameterizedTypeImpl
import java.io.InterruptedIOException
import java.lang.reflect.UndeclaredThrowableException
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.logging.Logger

/**
 * Клиент JSON RPC: отправляет запрос, разбирает ответ и при отладке журналирует время выполнения
 */

class JsonRpc(private val requester: IRequester, private val parser: IParser, private val executor: ExecutorService? = null, debug: Boolean) {

    /**
     * Milliseconds; the executor wait adds 100, so the default waits 60100 ms.
     */
    var maxThreadTimeout = 60 * 1000
    private val log: Logger?

    init {
        // A null logger turns off all logging, including the timing line.
        log = if (debug) Logger.getLogger(JsonRpc::class.java.canonicalName) else null
    }

    /**
     * Carries the raw response body that did not fit the protocol.
     */
    class FormatException(override val message: String = "", val body: String?) : Exception(message)

    @Suppress("UNCHECKED_CAST")
    fun <T> request(jsonRequest: JsonRpcRequest): T {
        val time = Date().time
        var netTime: Long = 0
        var raw: String? = null
        var e: Throwable? = null
        var thrown: Throwable? = null
        try {
            log?.info("new request: ${jsonRequest.method} ...")
            val request = try {
                (executor
                        ?.submit(Callable { sendRequest(jsonRequest) })
                        ?.let { future ->
                            try {
                                // On timeout, a TimeoutException goes to the catch below and then
                                // to the outer handler.
                                future.get(maxThreadTimeout.toLong() + 100, TimeUnit.MILLISECONDS)
                            } finally {
                                // Interrupts the worker if it is still running; after completion
                                // this does nothing.
                                future.cancel(true)
                            }
                        }
                        ?: requester.request(parser.toJson(jsonRequest), jsonRequest.method))
                        .also {
                            raw = it
                            log?.info("raw result: $it")
                        }
            } catch (t: Throwable) {
                // сетевое время учитывается и при ошибке запроса
                netTime = Date().time - time
                throw t
            }
            netTime = Date().time - time
            // An interrupt during the network call stops the request before parsing.
            if (Thread.currentThread().isInterrupted) {
                throw InterruptedException("Отмена операции")
            }
            val parse = kotlin.runCatching {
                // The expected type is JsonRpcResponseTyped of jsonRequest.type; a null parse
                // becomes a FormatException with the raw body.
                parser.fromJson<JsonRpcResponseTyped<Any?>>(request, ParameterizedTypeImpl(JsonRpcResponseTyped::class.java, arrayOf(jsonRequest.type))) ?: throw FormatException("Результат не соответствует протоколу RPC", request)
            }
            parse.exceptionOrNull()?.let {
                log?.warning("parse json throw on $request")
                log?.warning("parse json throw $it")
            }
            val response = parse.getOrThrow()
            response.error
                    ?.let {
                        log?.warning("exception on ${jsonRequest.method}: ${it.exception().message}")
                        // A server-side error field is thrown as JsonRpcException instead of
                        // returning a result.
                        throw it.exception()
                    }
            log?.info(">>>>> raw: $request")
            log?.info(">>>>> parsed: ${response.result}")
            return response.result as T
        } catch (t: Throwable) {
            e = t
        } finally {
            // A successful return also passes through here with e null, so only the timing line is
            // logged.
            val original = e
            if (original != null) {
                thrown = try {
                    if (parser.isFormatException(original)) {
                        // For parser format errors, any error from illegalFormatResponse is thrown
                        // with the original as cause and caught below, replacing it.
                        illegalFormatResponse(0, raw).error?.exception(original)?.let { throw it }
                    }
                    // Interrupted I/O is reported as InterruptedException with the same message.
                    if (original is InterruptedIOException) InterruptedException(original.message) else original
                } catch (t: Throwable) {
                    // ошибка формата заменяет исходное исключение и не попадает в журнал
                    e = null
                    t
                }
            }
            log?.let {
                val total = Date().time - time
                // Example: total 500 ms with 420 ms on the network logs computation 80 ms.
                it.info("request result: ${jsonRequest.method}(${jsonRequest.params}) " +
                        "[time: ${total}ms, net time: ${netTime}ms, computation: ${total - netTime}ms" +
                        (e?.realException()?.let { " ${it.javaClass.canonicalName}:\"${it.localizedMessage}\"" } ?: "") + "]")
            }
        }
        /**
         * Reached only when the try did not return, so thrown was set in the finally block.
         */
        throw thrown!!
    }

    private fun sendRequest(request: JsonRpcRequest) = requester.request(parser.toJson(request), request.method)

    /**
     * Recursively unwraps nested UndeclaredThrowableException for the log line, e.g. two wrappers
     * around an IOException yield the IOException.
     */
    private fun Throwable.realException(): Throwable {
        var e = this
        if (e is UndeclaredThrowableException) {
            e = e.undeclaredThrowable?.realException() ?: e
        }
        return e
    }
}

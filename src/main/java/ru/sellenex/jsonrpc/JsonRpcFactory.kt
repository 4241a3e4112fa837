/*
 * Builds a dynamic proxy whose interface calls become JSON-RPC requests named after the method and
 * carrying its arguments. A trailing Continuation marks a suspend call, which is sent through
 * JsonRpcAsyncHandler on an IO coroutine scope and resumed later. Any other call blocks on a new
 * JsonRpc built with the factory's executor and debug flag, typed by the method's generic return
 * type, with no arguments sent as an empty list.
 */
package ru.sellenex.jsonrpc

import java.lang.reflect.InvocationHandler
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.WildcardType
import java.util.concurrent.ExecutorService
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JsonRpcFactory(
    var executorService: ExecutorService? = null,
    var debug: Boolean = false,
) {

    fun <T> createClient(proxyInterface: Class<T>, requester: IRequester, parser: IParser): T =
        CoroutineScope(Dispatchers.IO).let { scope ->
            Proxy.newProxyInstance(
                JsonRpcFactory::class.java.classLoader,
                arrayOf(proxyInterface),
                InvocationHandler { _, method, objects ->
                    when {
                        // a suspend method gets the caller's continuation as its last argument
                        (objects?.lastOrNull() is Continuation<*>) ->
                            with(objects.last() as Continuation<Any?>) {
                                // The continuation is declared as Continuation<? super R>, so the
                                // lower bound of its wildcard is the declared return type R used
                                // to type the response, and the continuation itself is dropped
                                // from the params.
                                val req = JsonRpcRequest(
                                    method
                                        .parameters
                                        .last()
                                        .parameterizedType
                                        .let { parameterizedType ->
                                            with(parameterizedType as ParameterizedType) {
                                                (this.actualTypeArguments[0] as WildcardType).lowerBounds[0]
                                            }
                                        },
                                    method = method.name,
                                    params = objects.take(objects.size - 1)
                                )
                                val asyncRpc = JsonRpcAsyncHandler(requester, parser)
                                // The scope is shared by every call through this proxy; the work
                                // then switches to the caller's own coroutine context before
                                // resuming it.
                                scope.launch {
                                    withContext(context) {
                                        val result = runCatching {
                                            // A null result becomes a JsonRpcClientNullResult
                                            // failure, so the suspend caller never resumes with
                                            // null, and any thrown error is rethrown in the
                                            // caller.
                                            asyncRpc.request<Any?>(req) ?: throw JsonRpcClientNullResult()
                                        }
                                        resumeWith(result)
                                    }
                                }
                                // This marker tells the coroutine machinery the call has not
                                // finished and will continue through resumeWith.
                                COROUTINE_SUSPENDED
                            }
                        else -> JsonRpc(requester, parser, executorService, debug).request(
                            JsonRpcRequest(
                                method.genericReturnType,
                                method = method.name,
                                params = objects?.toList() ?: listOf(),
                            )
                        )
                    }
                }
            )
        } as T
}

/*
 * Wraps a throwable as error data: its simple class name, with the full stack trace text as the
 * message.
 */
package ru.sellenex.kmp.rpc.jsonrpc.model

fun createJsonRpcErrorData(th: Throwable): JsonRpcErrorData {
    return JsonRpcErrorData(
        th::class.simpleName,
        th.stackTraceToString()
    )
}

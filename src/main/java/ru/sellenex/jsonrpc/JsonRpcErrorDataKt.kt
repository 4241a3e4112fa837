/*
 * Builds error data from a throwable's canonical class name and message.
 */
@file:JvmName("JsonRpcErrorDataKt")

package ru.sellenex.jsonrpc

fun createErrorData(th: Throwable): JsonRpcErrorData {
    return JsonRpcErrorData(
            th.javaClass.canonicalName,
            th.message)
}

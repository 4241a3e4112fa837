/*
 * Converts Kotlin Result values into JSON-RPC responses and unwraps responses back into their
 * result. A null response throws JsonRpcEmptyException. A non-null result wins even if an error is
 * also set. Otherwise an error throws JsonRpcAppException, and if neither is set the result is
 * null. The top-level res functions carry distinct JVM names so Java callers can reach both
 * overloads.
 */
package ru.sellenex.kmp.rpc.jsonrpc.model

fun <T> JsonRpcResponse<T>?.res(): T? {
    val res = this?.result
    val err = this?.error

    return if (this == null) throw JsonRpcEmptyException()
    else when {
        res != null -> res
        err != null -> throw JsonRpcAppException(err.message ?: err.data?.message ?: err.toString())
        else -> null
    }
}

/**
 * Every throwable maps to the same fixed numeric arguments, and a null message becomes an empty
 * string.
 */
fun Throwable.toJsonRpcError(): JsonRpcError = JsonRpcError(0, -1, message ?: "", null)

fun <T> Result<T?>.toResponse(id: Int = 0): JsonRpcResponse<T> = JsonRpcResponse(
    id = id,
    result = getOrNull(),
    error = exceptionOrNull()?.toJsonRpcError(),
)

fun toResponseBin(resultBytes: Result<ByteArray?>, id: Int = 0): JsonRpcResponseBin = JsonRpcResponseBin(
    id = id,
    result = resultBytes.getOrNull(),
    error = resultBytes.exceptionOrNull()?.toJsonRpcError(),
)

fun JsonRpcResponseBin?.res(): ByteArray? {
    val res = this?.result
    val err = this?.error

    return if (this == null) throw JsonRpcEmptyException()
    else when {
        res != null -> res
        err != null -> throw JsonRpcAppException(err.message ?: err.data?.message ?: err.toString())
        else -> null
    }
}

@JvmName("resOf")
fun <T> res(response: JsonRpcResponse<T>?): T? = response.res()

@JvmName("resOfBin")
fun res(response: JsonRpcResponseBin?): ByteArray? = response.res()

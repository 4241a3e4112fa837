/*
 * Sends JSON-RPC 2.0 calls through an IRequester and picks a binary (CBOR by default) or JSON wire
 * format by the requester's subtype. call picks requester2 for methods named in newRpcMethods,
 * takes a timeout from getDuration, wraps method and params into a version "2.0" envelope, then
 * decodes the reply and unwraps it with res(). encode turns a value into the element type that the
 * primary requester's branch casts params to. The headers and baseline maps are mutable and copy()
 * keeps the same instances, so copies made by timed see later header and baseline changes.
 */
package ru.sellenex.kmp.rpc.jsonrpc

import app.messaging.DelegatingHolder as Logger
import app.util2.randomId
import kotlin.collections.emptyList
import kotlin.time.Duration
import kotlinx.serialization.BinaryFormat
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.cbor.Cbor
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcEmptyException
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res

@OptIn(ExperimentalSerializationApi::class)
@Suppress("unused")
data class JsonRpcClient(
    val requester: IRequester,
    // Used instead of requester for the methods listed in newRpcMethods
    val requester2: IRequester? = null,
    val newRpcMethods: List<String> = emptyList(),
    val duration: Duration = Duration.INFINITE,
    val baseline: MutableMap<String, Duration> = mutableMapOf(),
    val isIgnoreUnknownKeys: Boolean = false,
    // The rest is set by the client built over a url (JsonRpcUrlClient.kt)
    val durations: GetDurationFunc? = null,
    val logger: Logger? = null,
    val headers: MutableMap<String, String> = mutableMapOf(),
    private val binary: BinaryFormat? = null,
    private val json: Json? = null,
) {
    /**
     * Marked PublishedApi so the public inline functions can reach it; without a supplied format
     * it is CBOR that follows isIgnoreUnknownKeys.
     */
    @PublishedApi
    internal val binaryFormat: BinaryFormat = binary ?: Cbor {
        ignoreUnknownKeys = isIgnoreUnknownKeys
    }
    /**
     * The default JSON is strict and leaves out properties equal to their defaults when encoding.
     */
    val stringFormat: Json = json ?: Json {
        isLenient = false
        ignoreUnknownKeys = isIgnoreUnknownKeys
        encodeDefaults = false
    }

    /**
     * Returns null when res() yields nothing; the binary branch decodes T from the result bytes in
     * a second step, while the JSON branch decodes T as part of the envelope.
     */
    suspend inline fun <reified T> call(method: String, params: List<Any?>): T? {
        val id = randomId()
        val timeout = getDuration(method)
        // With newRpcMethods ["a"] and requester2 set, "a" goes to requester2 and "b" to
        // requester; with requester2 null every method uses requester.
        val requester = (requester2?.takeIf { newRpcMethods.contains(method) }) ?: requester

        return when (requester) {
            is IRequester.BinRequester -> {
                // The envelope id is always 0, and the random id goes to the requester as a
                // separate argument; params must already be ByteArray or null.
                val request = JsonRpcRequestBin(
                    0,
                    "2.0",
                    method,
                    params as List<ByteArray?>
                )
                requester.request(
                    timed = timeout,
                    req = binaryFormat.encodeToByteArray(request),
                    method = method,
                    id = id
                ).let { respBytes ->
                    binaryFormat.decodeFromByteArray<JsonRpcResponseBin>(respBytes).res()
                }?.let { byteArray ->
                    binaryFormat.decodeFromByteArray<T>(byteArray)
                }
            }

            is IRequester.JsonRequester -> {
                // Same envelope shape, here with JsonElement params such as encode produces for a
                // JSON requester.
                val request = JsonRpcRequest(
                    0,
                    "2.0",
                    method,
                    params as List<JsonElement?>
                )

                requester.request(
                    timed = timeout,
                    req = stringFormat.encodeToString(request),
                    method = method,
                    id = id
                ).let { json ->
                    stringFormat.decodeFromString<JsonRpcResponse<T>>(json).res()
                }
            }
        }
    }

    /**
     * Turns a null result into JsonRpcEmptyException, so callers get T without a null check.
     */
    suspend inline fun <reified T> callNotNull(method: String, params: List<Any?>) =
        call<T>(method, params) ?: throw JsonRpcEmptyException()

    /**
     * With baseline {"m" to 300ms}, "m" gets 300ms and any other method gets what durations gives,
     * else duration.
     */
    fun getDuration(method: String): Duration = baseline[method] ?: durations?.invoke(method) ?: duration

    fun setHeadersHost(host: String?) = setHeader("Host", host)

    /**
     * Each null argument removes only its own header and leaves the others as they are.
     */
    fun setHeadersDeviceGuid(deviceGuid: String?, appGuid: String?, appVersion: String?, userGuid: String?) {
        setHeader("X-DeviceGuid", deviceGuid)
        setHeader("X-AppGuid", appGuid)
        setHeader("X-AppVersion", appVersion)
        setHeader("X-UserGuid", userGuid)
    }

    /**
     * A token "abc" is stored as "Bearer abc"; a null token removes Authorization.
     */
    fun setHeadersToken(token: String?) = setHeader("Authorization", token?.let { "Bearer $it" })

    /** A null value takes the header away. */
    private fun setHeader(name: String, value: String?) {
        if (value == null) headers.remove(name) else headers[name] = value
    }

    /**
     * Only the default timeout changes; binary and json are passed on, so the formats are built
     * again from them.
     */
    fun timed(duration: Duration) = copy(duration = duration)

    /**
     * Refills the existing map instead of replacing it, so copies made by timed share the new
     * entries.
     */
    fun useBaseline(baseline: Map<String, Duration>) {
        this.baseline.clear()
        this.baseline.putAll(baseline)
    }

    inline fun <reified T> encodeToByteArray(param: T) = binaryFormat.encodeToByteArray(param)
    inline fun <reified T> decodeFromByteArray(value: ByteArray) = binaryFormat.decodeFromByteArray<T>(value)
    inline fun <reified T> decodeFromString(value: String) = stringFormat.decodeFromString<T>(value)
    inline fun <reified T> encodeToString(src: T): String = stringFormat.encodeToString(src)

    /**
     * Null stays null; the format follows the primary requester, not requester2, even for methods
     * in newRpcMethods.
     */
    inline fun <reified T> encode(param: T): Any? {
        if (param == null) return null
        return when (requester) {
            is IRequester.BinRequester -> encodeToByteArray(param)
            is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(param)
        }
    }
}

/*
 * Implements the app API as a remote client in which each network operation becomes a JSON-RPC
 * call through the private request helper. That helper picks a binary or JSON requester from the
 * inherited rpcClient, sends parameters already encoded by encodeParam, and decodes the reply,
 * throwing when the result is empty. Results of calc and api, and forms passed to ready, go to the
 * optional listener as extension events. app first runs the inherited ping-with-retry, logging any
 * failure without rethrowing it, and then fetches the app description.
 */
package app.runtime

import app.cards.ServiceFactory
import app.cookies.CookieStorage
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import app.network2.HttpSupport
import ru.sellenex.api.form.GxApp
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.app.api.IGxApiApp
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcEmptyException
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res
import app.theme2.GxAppTheme
import app.serialization2.TimeSource2 as MonotonicTimer
import app.util2.randomId

class GxRemoteApp(
    endpoint: String,
    cookieStorage: CookieStorage?,
    val listener: ExtensionEventEmitter?,
    serviceSettings: GxAppTheme?,
    requestContext: ServiceFactory,
    requestHeaders: () -> Map<String, String>,
    onReady: (GxForm?) -> Unit,
) : PingService(endpoint, cookieStorage, serviceSettings, requestHeaders, onReady), IGxApiApp {

    override suspend fun app(): GxApp {
        val start = MonotonicTimer.nowMillis()
        // runCatching keeps a failed ping from aborting the method, so the "app" request is still
        // sent; the error is only logged, and only when logging is enabled.
        val pingResult = runCatching { pingWithRetry() }
        val pingError = pingResult.exceptionOrNull()
        if (pingError != null && HttpSupport.logLevel != LogLevel.NONE) {
            Logger.DEFAULT.log("pingService throw $pingError")
        }
        if (HttpSupport.logLevel != LogLevel.NONE) {
            // This figure covers only the ping phase; the elapsed value logged later is measured
            // from the same start, so it includes both the ping and the "app" request.
            Logger.DEFAULT.log("app pingWithRetry with timeout " + (MonotonicTimer.nowMillis() - start) + " ms")
        }
        val app = request(
            method = "app",
            params = emptyList(),
            resultSerializer = GxApp.serializer(),
        )
        val elapsed = MonotonicTimer.nowMillis() - start
        if (HttpSupport.logLevel != LogLevel.NONE) {
            Logger.DEFAULT.log("app with timeout $elapsed ms")
        }
        return app
    }

    override suspend fun theme(): GxAppTheme {
        // Non-null settings given at construction short-circuit the call, so no "theme" request is
        // sent in that case.
        serviceSettings?.let { return it }
        return request(
            method = "theme",
            params = emptyList(),
            resultSerializer = GxAppTheme.serializer(),
        )
    }

    override suspend fun calc(form: GxForm, input: String?): GxForm =
        request(
            method = "calc",
            params = listOf(
                encodeParam(GxForm.serializer(), form),
                encodeParam(String.serializer().nullable, input),
            ),
            resultSerializer = GxForm.serializer(),
        ).also {
            // The listener only sees a successfully decoded form; if the request throws, no events
            // are emitted.
            listener?.emitExtensionEvents(it)
        }

    /**
     * No remote call is made and field is not used; the result is whatever
     * GxFormExtension.deepCopy returns for the given form.
     */
    override suspend fun change(form: GxForm, field: GxFormField?): GxForm =
        with(GxFormExtension) { form.deepCopy(logTag = "GxRemoteApp change") }

    /**
     * Parameters are encoded positionally in the order fieldIds, substring, requestUrl, pageSize;
     * the last two use nullable serializers, but because their Kotlin types are non-null,
     * encodeParam never returns null for them.
     */
    override suspend fun getPossibleValues(
        fieldIds: String,
        substring: String,
        requestUrl: String,
        pageSize: String
    ): List<GxPossibleValue> =
        request(
            method = "getPossibleValues",
            params = listOf(
                encodeParam(String.serializer(), fieldIds),
                encodeParam(String.serializer(), substring),
                encodeParam(String.serializer().nullable, requestUrl),
                encodeParam(String.serializer().nullable, pageSize),
            ),
            resultSerializer = ListSerializer(GxPossibleValue.serializer()),
        )

    /**
     * The map is encoded with nullable string values, and it follows param in the positional list.
     */
    override suspend fun api(param: String, params: Map<String, String>): GxForm =
        request(
            method = "api",
            params = listOf(
                encodeParam(String.serializer(), param),
                encodeParam(MapSerializer(String.serializer(), String.serializer().nullable), params),
            ),
            resultSerializer = GxForm.serializer(),
        ).also {
            listener?.emitExtensionEvents(it)
        }

    override suspend fun ready(form: GxForm) {
        // onReady runs before the listener receives the form's extension events.
        onReady.invoke(form)
        listener?.emitExtensionEvents(form)
    }

    // Encodes a single call parameter with the format of the client's primary requester; null stays null.
    private fun <T> encodeParam(serializer: KSerializer<T>, value: T?): Any? {
        // A null value becomes a null entry in the params list instead of an encoded null.
        if (value == null) return null
        // The format depends on rpcClient.requester only, not on requester2, which request may
        // select for some methods.
        return when (rpcClient.requester) {
            is IRequester.BinRequester -> rpcClient.binaryFormat.encodeToByteArray(serializer, value)
            is IRequester.JsonRequester -> rpcClient.stringFormat.encodeToJsonElement(serializer, value)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // Sends a JSON-RPC call, using the secondary requester for methods it is enabled for,
    // and decodes the result; an empty result is an error.
    private suspend fun <R> request(method: String, params: List<Any?>, resultSerializer: KSerializer<R>): R {
        val client = rpcClient
        // A fresh random id is passed to the requester for each call, while the envelope itself
        // always carries 0 as its id.
        val id = randomId()
        val duration = client.getDuration(method)
        // The secondary requester is used only when it exists and the method name appears in
        // newRpcMethods; for example, if "calc" is listed, calc goes through requester2.
        val requester = if (client.requester2 != null && client.newRpcMethods.contains(method)) {
            client.requester2
        } else {
            client.requester
        }
        val result: R? = when (requester) {
            is IRequester.BinRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequestBin(0, "2.0", method, params as List<ByteArray?>)
                val payload = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val response = requester.request(duration, payload, method, id)
                // Decoding happens in two stages: first the envelope, whose res() yields the
                // result bytes or null, then those bytes with resultSerializer. A null result
                // skips the second stage and ends in the empty-result exception.
                client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                    ?.let { client.binaryFormat.decodeFromByteArray(resultSerializer, it) }
            }
            is IRequester.JsonRequester -> {
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequest(0, "2.0", method, params as List<JsonElement?>)
                val payload = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(duration, payload, method, id)
                // A single decode is enough here because the response serializer is parameterized
                // with resultSerializer.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(resultSerializer), response).res()
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // Callers therefore never receive null: a missing result always surfaces as
        // JsonRpcEmptyException.
        return result ?: throw JsonRpcEmptyException()
    }
}

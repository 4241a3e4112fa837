/*
 * Sends form requests to a remote JSON-RPC server and turns the replies into GxForm objects or
 * lists of GxPossibleValue. Each remote method follows the same path: it encodes its arguments
 * with the format that matches rpcClient.requester, draws a random request id and looks up a
 * timeout for its method name. It then picks requester2 or the default requester, wraps the
 * arguments in a JSON-RPC 2.0 envelope, sends it and decodes the reply. rpcClient and onReady are
 * reached through PingService, while change and ready never contact the server.
 */
package app.runtime

import app.cards.ServiceFactory
import app.cookies.CookieStorage
import app.theme2.GxAppTheme
import app.util2.randomId
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.GxState
import ru.sellenex.app.api.IGxFormAndState
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcEmptyException
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res

/**
 * Form whose data comes from a remote JSON-RPC service.
 *
 * api, calc and getPossibleValues are sent to the server through the binary or JSON requester
 * of the RPC client; without a session id, api loads the server's default form instead.
 * An empty result from the server raises [JsonRpcEmptyException].
 */
class GxRemoteForm(
    private val sessionId: String?,
    endpoint: String,
    cookieJar: CookieStorage?,
    serverSettings: GxAppTheme?,
    requestContext: ServiceFactory,
    requestHeaders: () -> Map<String, String>,
    onReady: (GxForm?) -> Unit,
) : PingService(endpoint, cookieJar, serverSettings, requestHeaders, onReady), IGxFormAndState {

    /**
     * Created once per instance and, being a val, never replaced, so every read of state returns
     * the same GxState object.
     */
    override val state: GxState = GxState()


    /** Returns a local deep copy of the form; no server round-trip. */
    override suspend fun change(form: GxForm, field: GxFormField?): GxForm {
        // Nothing is sent to the server here, so unlike the other overrides there is no timeout,
        // request id or JsonRpcEmptyException on this path.
        return with(GxFormExtension) { form.deepCopy(logTag = "GxRemoteForm change") }
    }

    /**
     * Sends text and params as a two-element positional parameter list, text first, and the server
     * sees them in that order. Values inside params may be null, since the map serializer uses a
     * nullable value type.
     */
    override suspend fun api(text: String, params: Map<String, String>): GxForm {
        // This early return skips all parameter encoding, and it also passes on any
        // JsonRpcEmptyException raised by loadDefaultForm.
        if (sessionId == null) return loadDefaultForm()
        // The same string serves as the JSON-RPC method name, the timeout lookup key, the key
        // checked against newRpcMethods and the label passed to request.
        val functionName = "api"
        // Parameters are encoded with the format of the default requester
        val jsonParams = when (rpcClient.requester) {
            is IRequester.BinRequester ->  listOf( text?.let {data->rpcClient.binaryFormat.encodeToByteArray(String.serializer(), data)},
                                                   params?.let {data->rpcClient.binaryFormat.encodeToByteArray(MapSerializer(String.serializer(), String.serializer().nullable), data)})
            is IRequester.JsonRequester -> listOf(text?.let {data->rpcClient.stringFormat.encodeToJsonElement(String.serializer(), data)},
                params?.let {data->rpcClient.stringFormat.encodeToJsonElement(MapSerializer(String.serializer(), String.serializer().nullable), data)})

        }
        // A fresh random id is drawn for each call and given to request alongside the method name,
        // while the envelope's own id field stays 0.
        val reqId = randomId()
        // The timeout is looked up by method name, so api, calc, getPossibleValues and
        // getDefaultForm can each have their own duration.
        val timeout = rpcClient.getDuration(functionName)
        // requester2 is used only when this method name is in newRpcMethods and requester2 is not
        // null; otherwise the call falls back to rpcClient.requester. For example, if
        // newRpcMethods holds only calc, api goes through rpcClient.requester.
        val requester = rpcClient.requester2.takeIf { rpcClient.newRpcMethods.contains(functionName) }?: rpcClient.requester
        // This when is used as an expression without an else branch, so it compiles only because
        // it covers every IRequester kind.
        val result = when (requester) {
            is IRequester.BinRequester -> {
                val response = requester.request(
                    timeout,
                    rpcClient.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), JsonRpcRequestBin(0, "2.0", functionName, jsonParams as List<ByteArray?>)),
                    functionName,
                    reqId
                )
                // The binary reply is decoded in two steps: first the JsonRpcResponseBin envelope,
                // then, if res() returns bytes, those bytes as a GxForm. A null res() skips the
                // second decode and leaves result null.
                rpcClient.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                    ?.let { rpcClient.binaryFormat.decodeFromByteArray(GxForm.serializer(), it) }
            }
            is IRequester.JsonRequester -> {
                val response = requester.request(
                    timeout,
                    rpcClient.stringFormat.encodeToString(JsonRpcRequest.serializer(), JsonRpcRequest(0, "2.0", functionName, jsonParams as List<JsonElement?>)),
                    functionName,
                    reqId
                )
                // In JSON mode the GxForm serializer is passed into the response serializer, so
                // the envelope and the form are decoded in one pass.
                rpcClient.stringFormat.decodeFromString(JsonRpcResponse.serializer(GxForm.serializer()), response).res()
            }
        }
        // A null result from either branch ends here, which keeps the declared non-null GxForm
        // return type true.
        return result ?: throw JsonRpcEmptyException()
    }
    /**
     * Sends the whole form and the optional text as two positional parameters. Unlike api, it has
     * no session-id check, so every call goes to the server.
     */
    override suspend fun calc(form: GxForm, text: String?): GxForm {
        val functionName = "calc"
        // The safe call on text turns a null text into a null list entry; it does not produce an
        // encoded null value.
        val jsonParams = when (rpcClient.requester) {
            is IRequester.BinRequester ->  listOf( form?.let {data->rpcClient.binaryFormat.encodeToByteArray(GxForm.serializer(), data)},
                                                   text?.let {data->rpcClient.binaryFormat.encodeToByteArray(String.serializer().nullable, data)})
            is IRequester.JsonRequester -> listOf(form?.let {data->rpcClient.stringFormat.encodeToJsonElement(GxForm.serializer(), data)},
                                                text?.let {data->rpcClient.stringFormat.encodeToJsonElement(String.serializer().nullable, data)})

        }
        val reqId = randomId()
        val timeout = rpcClient.getDuration(functionName)
        val requester = rpcClient.requester2.takeIf { rpcClient.newRpcMethods.contains(functionName) }?: rpcClient.requester
        val result = when (requester) {
            is IRequester.BinRequester -> {
                val response = requester.request(
                    timeout,
                    rpcClient.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), JsonRpcRequestBin(0, "2.0", functionName, jsonParams as List<ByteArray?>)),
                    functionName,
                    reqId
                )
                rpcClient.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                    ?.let { rpcClient.binaryFormat.decodeFromByteArray(GxForm.serializer(), it) }
            }
            is IRequester.JsonRequester -> {
                val response = requester.request(
                    timeout,
                    rpcClient.stringFormat.encodeToString(JsonRpcRequest.serializer(), JsonRpcRequest(0, "2.0", functionName, jsonParams as List<JsonElement?>)),
                    functionName,
                    reqId
                )
                rpcClient.stringFormat.decodeFromString(JsonRpcResponse.serializer(GxForm.serializer()), response).res()
            }
        }
        return result ?: throw JsonRpcEmptyException()
    }
    /**
     * The four positional parameters go in the order name, value, label, extra. label and extra
     * use nullable string serializers, while name and value do not.
     */
    override suspend fun getPossibleValues(name: String, value: String, label: String, extra: String): List<GxPossibleValue> {
        val functionName = "getPossibleValues"
        val jsonParams = when (rpcClient.requester) {
            is IRequester.BinRequester ->  listOf( name?.let {data->rpcClient.binaryFormat.encodeToByteArray(String.serializer(), data)},
                                                   value?.let {data->rpcClient.binaryFormat.encodeToByteArray(String.serializer(), data)},
                                                   label?.let {data->rpcClient.binaryFormat.encodeToByteArray(String.serializer().nullable, data)},
                                                   extra?.let {data->rpcClient.binaryFormat.encodeToByteArray(String.serializer().nullable, data)})
            is IRequester.JsonRequester -> listOf(name?.let {data->rpcClient.stringFormat.encodeToJsonElement(String.serializer(), data)},
                value?.let {data->rpcClient.stringFormat.encodeToJsonElement(String.serializer(), data)},
                label?.let {data->rpcClient.stringFormat.encodeToJsonElement(String.serializer().nullable, data)},
                extra?.let {data->rpcClient.stringFormat.encodeToJsonElement(String.serializer().nullable, data)})

        }
        val reqId = randomId()
        val timeout = rpcClient.getDuration(functionName)
        // The requester is chosen by the same newRpcMethods rule as in api and calc; here
        // requester2 is only held in its own variable before the fallback.
        val requester2 = rpcClient.requester2.takeIf { rpcClient.newRpcMethods.contains(functionName) }
        val requester = requester2 ?: rpcClient.requester
        val result = when (requester) {
            is IRequester.BinRequester  -> {
                val response = requester.request(timeout, rpcClient.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), JsonRpcRequestBin(0, "2.0", functionName, jsonParams as List<ByteArray?>)), functionName, reqId)
                // The result bytes are decoded as a list of GxPossibleValue.
                rpcClient.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                    ?.let { rpcClient.binaryFormat.decodeFromByteArray(ListSerializer(GxPossibleValue.serializer()), it) }
            }
            is IRequester.JsonRequester -> {
                val response = requester.request(timeout, rpcClient.stringFormat.encodeToString(JsonRpcRequest.serializer(), JsonRpcRequest(0, "2.0", functionName, jsonParams as List<JsonElement?>)), functionName, reqId)
                rpcClient.stringFormat.decodeFromString(JsonRpcResponse.serializer(ListSerializer(GxPossibleValue.serializer())), response).res()
            }
        }
        // An empty list counts as a valid result and is returned. Only a missing result turns into
        // JsonRpcEmptyException.
        return result ?: throw JsonRpcEmptyException()
    }


    /**
     * Calls the server's getDefaultForm method with no parameters. api uses it when there is no
     * session id, and because it is public, callers can also invoke it directly.
     */
    suspend fun loadDefaultForm(): GxForm {
        val functionName = "getDefaultForm"
        // Typed as List<Any?> so each branch can cast it to the list type it needs. Because the
        // list is empty, either unchecked cast is harmless.
        val jsonParams: List<Any?> = emptyList()
        val reqId = randomId()
        val timeout = rpcClient.getDuration(functionName)
        val requester2 = rpcClient.requester2.takeIf { rpcClient.newRpcMethods.contains(functionName) }
        val requester = requester2 ?: rpcClient.requester
        val result = when (requester) {
            is IRequester.BinRequester -> {
                val response = requester.request(timeout, rpcClient.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), JsonRpcRequestBin(0, "2.0", functionName, jsonParams as List<ByteArray?>)), functionName, reqId)
                rpcClient.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                    ?.let { rpcClient.binaryFormat.decodeFromByteArray(GxForm.serializer(), it) }
            }
            is IRequester.JsonRequester -> {
                val response = requester.request(timeout, rpcClient.stringFormat.encodeToString(JsonRpcRequest.serializer(), JsonRpcRequest(0, "2.0", functionName, jsonParams as List<JsonElement?>)), functionName, reqId)
                rpcClient.stringFormat.decodeFromString(JsonRpcResponse.serializer(GxForm.serializer()), response).res()
            }
        }
        // As with the other calls, a missing result becomes JsonRpcEmptyException, and api passes
        // it on unchanged in the no-session case.
        return result ?: throw JsonRpcEmptyException()
    }

    /** Passes the ready form to the onReady callback. */
    override suspend fun ready(form: GxForm) {
        // Runs on the caller's coroutine with no server request, so any work the callback does
        // delays the return of ready.
        onReady(form)
    }
}

package app.eltevan

import app.session.RpcSession
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import app.util2.randomId
import app.runtime.ExtensionEventEmitter
import ru.sellenex.api.form.GxApp
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.GxState
import ru.sellenex.api.form.dsl.GxDslExtensions
import ru.sellenex.app.api.IGxApiAppIdent
import ru.sellenex.kmp.rpc.jsonrpc.JsonRpcClient
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcEmptyException
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res
import app.debug.createLogger
import app.theme2.GxAppTheme

/**
 * Implements the app API interface by sending JSON-RPC calls through the session's client, and
 * keeps a list of the form ids this app owns plus a cache of the app's states.
 */
class AppApiClient(session: RpcSession, eventBus: ExtensionEventEmitter, ids: ArrayList<String>) : IGxApiAppIdent {
    private val eventBus = eventBus
    init {
        createLogger(3, this)
    }
    /**
     * Read once at construction, so every call made by this instance uses the same client.
     */
    private val rpcClient: JsonRpcClient = session.rpcClient
    /**
     * Cache for states(); an empty list means nothing has been loaded yet. It is only read or
     * written while holding stateLock.
     */
    private var states: List<GxState> = listOf()
    private val stateLock = Mutex()
    /**
     * Starts as the constructor's list and is replaced only when app() returns a non-empty
     * MY_FORMS parameter.
     */
    private var myFormIds: List<String> = ids
    /**
     * Sends command and props as two positional arguments. The returned form is passed to the
     * event bus before it is returned.
     */
    override suspend fun api(command: String, props: Map<String, String>): GxForm {
        val client = rpcClient
        return jsonClient("api", listOf(
            command?.let { rpcClient.encode(serializer<String>(), it) },
            props?.let { rpcClient.encode(MapSerializer(
                serializer<String>(),
                serializer<String>().nullable
            ), it) }
        ), GxForm.serializer(), client).also { eventBus.emitExtensionEvents(it) }
    }
    
    override suspend fun app(): GxApp {
        val client = rpcClient
        return jsonClient("app", listOf(), GxApp.serializer(), client).apply {
            // The MY_FORMS parameter is a comma-separated list, so "f1,f2" becomes ["f1","f2"]. If
            // the parameter is missing, the result is an empty list and the ids set earlier are
            // kept.
            val formIds = with(GxDslExtensions) { params?.getParamByString("MY_FORMS") }?.split(",") ?: listOf()
            if (formIds.isNotEmpty()) {
                myFormIds = formIds
            }
        }
    }
    
    override suspend fun calc(form: GxForm, hint: String?): GxForm {
        val client = rpcClient
        // Has the same flow as api(): the form and an optional hint go out as two positional
        // arguments, and extension events are emitted from the form that comes back.
        return jsonClient("calc", listOf(
            form?.let { rpcClient.encode(serializer<GxForm>(), it) },
            hint?.let { rpcClient.encode(serializer<String>(), it) }
        ), GxForm.serializer(), client).also { eventBus.emitExtensionEvents(it) }
    }
    
    override suspend fun change(form: GxForm, field: GxFormField?): GxForm {
        return with(GxFormExtension) {
            form.deepCopy()
        }
    }
    
    override suspend fun getPossibleValues(command: String, field: String, search: String, from: String): List<GxPossibleValue> {
        val client = rpcClient
        // The four arguments are sent in this fixed order. The result is decoded as a list of
        // possible values and no events are emitted.
        return jsonClient("getPossibleValues", listOf(
            command?.let { rpcClient.encode(serializer<String>(), it) },
            field?.let { rpcClient.encode(serializer<String>(), it) },
            search?.let { rpcClient.encode(serializer<String?>(), it) },
            from?.let { rpcClient.encode(serializer<String?>(), it) }
        ), ListSerializer(GxPossibleValue.serializer()), client)
    }
    
    /**
     * Checks against whatever list app() or the constructor last set.
     */
    override fun isMyForm(formId: String): Boolean {
        return myFormIds.contains(formId)
    }
    
    override suspend fun ready(gxForm: GxForm) {
    }
    /**
     * Loads the states lazily through a full app() call. The mutex makes concurrent first callers
     * wait for a single load. If the server returns no states, each later call makes the request
     * again.
     */
    suspend fun states(): List<GxState> = stateLock.withLock {
        if (states.isEmpty()) states = app().states
        states
    }
    override suspend fun theme(): GxAppTheme {
        val client = rpcClient
        return jsonClient("theme", listOf(), GxAppTheme.serializer(), client)
    }

    // Encodes a call argument in the format of the client's main requester.
    private fun <T> JsonRpcClient.encode(serializer: KSerializer<T>, value: T): Any =
        when (val current = requester) {
            is IRequester.BinRequester -> binaryFormat.encodeToByteArray(serializer, value)
            is IRequester.JsonRequester -> stringFormat.encodeToJsonElement(serializer, value)
        }

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> jsonClient(method: String, params: List<Any?>, resultSerializer: KSerializer<T>, client: JsonRpcClient): T {
        val id = randomId()
        // The client picks the duration value per method name, so each RPC method can have its own
        // setting.
        val duration = client.getDuration(method)
        // Methods listed in newRpcMethods go through the second requester when one is configured.
        val requester = client.requester2.takeIf { it != null && client.newRpcMethods.contains(method) } ?: client.requester
        // The request body and response decoding both follow the chosen requester's format. The
        // params must already be encoded in that same format.
        val result: T? = when (requester) {
            is IRequester.BinRequester -> {
                // The unchecked cast requires every parameter to be a ByteArray or null when the
                // binary requester is used.
                val request = JsonRpcRequestBin(0, "2.0", method, params as List<ByteArray?>)
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val response = requester.request(duration, body, method, id)
                // The binary path decodes twice: first the response envelope, then the result
                // bytes it holds, using the caller's serializer.
                client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                    ?.let { client.binaryFormat.decodeFromByteArray(resultSerializer, it) }
            }
            is IRequester.JsonRequester -> {
                val request = JsonRpcRequest(0, "2.0", method, params as List<JsonElement?>)
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(duration, body, method, id)
                // The JSON path decodes the envelope and the typed result in a single step.
                client.stringFormat.decodeFromString(JsonRpcResponse.serializer(resultSerializer), response).res()
            }
        }
        // A missing result, whether from a null result field or an empty response, becomes
        // JsonRpcEmptyException instead of returning null.
        return result ?: throw JsonRpcEmptyException()
    }
    
}

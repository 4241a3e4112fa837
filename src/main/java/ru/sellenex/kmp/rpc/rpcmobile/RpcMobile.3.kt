package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.BinaryFormat
import kotlinx.serialization.StringFormat
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import util.randomId
import ru.sellenex.kmp.rpc.jsonrpc.JsonRpcClient
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res

/**
 * Wraps a JsonRpcClient. Each service method encodes its arguments, picks a requester, sends a
 * JSON-RPC 2.0 envelope and decodes the result in the same format, binary or JSON.
 */
class RpcMobile(
    url: String? = null,
    httpClient: HttpClient? = null,
    binaryFormat: BinaryFormat? = null,
    stringFormat: StringFormat? = null,
    addSdkVersion: Boolean = true,
    httpClient2: HttpClient? = null,
    requester2: IRequester? = null,
    newRpcMethods: List<String> = listOf(),
    getDuration: GetDurationFunc = { m -> if (m.endsWith("async")) DUR_LONG else DUR_MEDIUM },
    version: String? = null,
    versions: Map<String, String> = mapOf(),
    logger: Logger? = null,
    formatLog: Boolean = false,
    logLevels: List<LogLevel> = listOf()
) : IRpcMobileSrv {

    // Leaves httpClient2 and requester2 null and newRpcMethods empty, so every method goes through
    // the main requester.
    constructor(
        url: String? = null,
        httpClient: HttpClient? = null,
        binaryFormat: BinaryFormat? = null,
        stringFormat: StringFormat? = null,
    ) : this(
        url,
        httpClient,
        binaryFormat,
        stringFormat,
        true,
        null,
        null,
        listOf(),
    )

    /** @param addSdkVersion добавлять версию SDK в версию */
    constructor(
        url: String? = null,
        httpClient: HttpClient? = null,
        binaryFormat: BinaryFormat? = null,
        stringFormat: StringFormat? = null,
        addSdkVersion: Boolean = true,
    ) : this(
        url,
        httpClient,
        binaryFormat,
        stringFormat,
        addSdkVersion,
        null,
        null,
        listOf()
    )

    // This initializer runs as part of the primary constructor, so every secondary constructor
    // gets a client built from the values it passes along.
    val rpc = JsonRpcClient(
        url = url,
        httpClient = httpClient,
        binaryFormat = binaryFormat,
        stringFormat = stringFormat,
        addSdkVersion = addSdkVersion,
        httpClient2 = httpClient2,
        requester2 = requester2,
        newRpcMethods = newRpcMethods,
        getDuration = getDuration,
        newVersion = version,
        versions = versions,
        logger = logger,
        formatLog = formatLog,
        logLevels = logLevels
    )

    constructor(
        rpcUrl: String? = null,
        rpcVer: String? = null,
        addSdkVersion: Boolean = true,
    ) : this(
        rpcUrl,
        httpClient = null,
        null,
        null,
        addSdkVersion,
    )

    constructor(
        rpcUrl: String? = null,
        rpcVer: String? = null,
        httpClient: HttpClient? = null,
        addSdkVersion: Boolean = true,
    ) : this(
        rpcUrl,
        httpClient,
        null,
        null,
        addSdkVersion,
    )

    val logger: Logger? get() = rpc.logger

    fun setHeadersHost(host: String?) = rpc.setHeadersHost(host)

    fun setHeadersDeviceGuid(
        deviceGuid: String?,
        appGuid: String?,
        appVersion: String?,
        userGuid: String?
    ) = rpc.setHeadersDeviceGuid(deviceGuid, appGuid, appVersion, userGuid)

    fun setHeadersToken(token: String?) = rpc.setHeadersToken(token)

    override suspend fun bindAbonentService(
        pan: String?,
        guids: List<String>?,
    ): BindResult? {
        val client = rpc
        // Arguments are encoded according to the client's main requester
        val args = listOf(
            pan?.let {
                // The list is positional, so a null pan stays as a null entry and guids keeps its
                // slot.
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer(), it)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer(), it)
                }
            },
            guids?.let {
                when (rpc.requester) {
                    is IRequester.BinRequester ->
                        rpc.binaryFormat.encodeToByteArray(ListSerializer(String.serializer().nullable), it)
                    is IRequester.JsonRequester ->
                        rpc.stringFormat.encodeToJsonElement(ListSerializer(String.serializer().nullable), it)
                }
            }
        )
        val id = randomId()
        // With the default getDuration this is DUR_MEDIUM, since "bindAbonentService" does not end
        // with "async".
        val duration = client.getDuration("bindAbonentService")
        // Methods listed in newRpcMethods go through the second requester when it is set
        val requester =
            if (client.requester2 != null && client.newRpcMethods.contains("bindAbonentService")) client.requester2
            else client.requester
        // The envelope id is always 0 here, and the randomId value reaches only requester.request.
        return when (requester) {
            is IRequester.BinRequester -> {
                // This cast holds only when the main requester is also binary, because args were
                // encoded for rpc.requester and not for the requester chosen above.
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequestBin(0, "2.0", "bindAbonentService", args as List<ByteArray?>)
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val response = requester.request(duration, body, "bindAbonentService", id)
                // A null from res() makes the method return null without decoding a BindResult.
                client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                    ?.let { client.binaryFormat.decodeFromByteArray(BindResult.serializer(), it) }
            }
            is IRequester.JsonRequester -> {
                // This cast holds only when the main requester also produced JsonElement values.
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequest(0, "2.0", "bindAbonentService", args as List<JsonElement?>)
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(duration, body, "bindAbonentService", id)
                // The result type is decoded inside the response envelope, so res() already yields
                // a BindResult or null.
                client.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(BindResult.serializer()),
                    response
                ).res()
            }
        }
    }

    override suspend fun cartSave(
        pan: String?,
        payFinances: PayFinances?,
        createRecurrentPayment: Boolean,
    ): PayHistoryItem? {
        val client = rpc
        // Arguments are encoded according to the client's main requester
        val args = listOf(
            pan?.let {
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer(), it)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer(), it)
                }
            },
            payFinances?.let {
                when (rpc.requester) {
                    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(PayFinances.serializer(), it)
                    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(PayFinances.serializer(), it)
                }
            },
            when (rpc.requester) {
                is IRequester.BinRequester ->
                    rpc.binaryFormat.encodeToByteArray(Boolean.serializer(), createRecurrentPayment)
                is IRequester.JsonRequester ->
                    rpc.stringFormat.encodeToJsonElement(Boolean.serializer(), createRecurrentPayment)
            }
        )
        val id = randomId()
        // With the default getDuration, "cartSave" does not end with "async" and gets DUR_MEDIUM.
        val duration = client.getDuration("cartSave")
        // Methods listed in newRpcMethods go through the second requester when it is set
        val requester =
            if (client.requester2 != null && client.newRpcMethods.contains("cartSave")) client.requester2
            else client.requester
        return when (requester) {
            is IRequester.BinRequester -> {
                // This cast holds only when args were encoded as ByteArray, which happens when the
                // main requester is binary.
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequestBin(0, "2.0", "cartSave", args as List<ByteArray?>)
                val body = client.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), request)
                val response = requester.request(duration, body, "cartSave", id)
                // A null from res() makes the method return null without decoding a
                // PayHistoryItem.
                client.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), response).res()
                    ?.let { client.binaryFormat.decodeFromByteArray(PayHistoryItem.serializer(), it) }
            }
            is IRequester.JsonRequester -> {
                // This cast holds only when args were encoded as JsonElement, which happens when
                // the main requester is JSON.
                @Suppress("UNCHECKED_CAST")
                val request = JsonRpcRequest(0, "2.0", "cartSave", args as List<JsonElement?>)
                val body = client.stringFormat.encodeToString(JsonRpcRequest.serializer(), request)
                val response = requester.request(duration, body, "cartSave", id)
                client.stringFormat.decodeFromString(
                    JsonRpcResponse.serializer(PayHistoryItem.serializer()),
                    response
                ).res()
            }
        }
    }

    override fun toString() = rpc.toString()

    companion object {
        fun version() = "0.7.49"
    }
}

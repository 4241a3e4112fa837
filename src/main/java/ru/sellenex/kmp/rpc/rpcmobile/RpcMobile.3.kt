package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.BinaryFormat
import kotlinx.serialization.StringFormat
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import app.util2.randomId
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


    companion object {
        fun version() = "0.7.49"
    }
}

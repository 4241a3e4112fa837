package ru.sellenex.kmp.rpc.jsonrpc

import app.debug.LogLevel
import app.messaging.DelegatingHolder as Logger
import app.network2.HttpSupport
import app.network2.JsonRpcHttpRequester
import io.ktor.client.HttpClient
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.serialization.BinaryFormat
import kotlinx.serialization.StringFormat
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.rpcmobile.RpcMobile

/** How long a call of the named method may wait for its answer. */
typealias GetDurationFunc = (String) -> Duration

/** The wait of an ordinary call (the server's default timeout) and of a long ("…async") one. */
val DUR_MEDIUM: Duration = HttpSupport.timeoutMillis.milliseconds
val DUR_LONG: Duration = DUR_MEDIUM * 5

private val prettyJson = Json { prettyPrint = true }

/**
 * A client that posts every call to [url] with [httpClient] (a client per call when null) and the
 * headers set on it (setHeaders…), among them "X-Version": the version [versions] gives for the
 * method, else [newVersion], followed by this library's version when [addSdkVersion]. The methods
 * in [newRpcMethods] go through [requester2], else over [httpClient2] when that is given.
 * [getDuration] gives each method's wait; [stringFormat] must be a Json. Each answer is written to
 * [logger] when [logLevels] holds DEBUG, pretty-printed when [formatLog].
 */
fun JsonRpcClient(
    url: String?,
    httpClient: HttpClient?,
    binaryFormat: BinaryFormat?,
    stringFormat: StringFormat?,
    addSdkVersion: Boolean,
    httpClient2: HttpClient?,
    requester2: IRequester?,
    newRpcMethods: List<String>,
    getDuration: GetDurationFunc,
    newVersion: String?,
    versions: Map<String, String>,
    logger: Logger?,
    formatLog: Boolean,
    logLevels: List<LogLevel>,
): JsonRpcClient {
    val headers = mutableMapOf<String, String>()
    fun over(client: HttpClient?) = object : IRequester.JsonRequester() {
        override suspend fun request(timed: Duration, req: String?, method: String?, id: String?): String {
            val version = listOfNotNull(versions[method] ?: newVersion, RpcMobile.version().takeIf { addSdkVersion })
            val sent = headers + listOfNotNull(version.takeIf { it.isNotEmpty() }?.let { "X-Version" to it.joinToString(" ") })
            val answer = JsonRpcHttpRequester(null, url.orEmpty(), { sent }, client).request(timed, req, method, id)
            if (logger != null && LogLevel.DEBUG in logLevels) {
                val shown = if (formatLog) prettyJson.encodeToString(JsonElement.serializer(), prettyJson.parseToJsonElement(answer)) else answer
                logger.logDebug("$method: $shown")
            }
            return answer
        }
    }
    return JsonRpcClient(
        requester = over(httpClient),
        requester2 = requester2 ?: httpClient2?.let { over(it) },
        newRpcMethods = newRpcMethods,
        durations = getDuration,
        logger = logger,
        headers = headers,
        binary = binaryFormat,
        json = stringFormat as Json?,
    )
}

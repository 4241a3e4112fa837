/*
 * Sends a string payload over HTTP with OkHttp and returns the response body as text. The
 * constructor prepares one shared OkHttpClient.Builder. Each request() call may attach a
 * basic-auth authenticator to that builder, builds a client, and adds the JSON headers, the
 * getHeaders() values and an optional method header. It then posts the data, or sends a GET when
 * there is none, and reads the body through ResponseBodyReader. Any unsuccessful result is thrown
 * as CookieException, and getUrl is the hook subclasses use to choose the endpoint.
 */
package ru.sellenex.jsonrpc

import app.cookies.CookieException
import app.util2.rootMessage
import java.net.HttpURLConnection
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.logging.Logger
import kotlin.Pair
import kotlin.collections.emptyMap
import kotlin.collections.listOf
import net.sydalor.ResponseBodyReader
import net.sydalor.ResultCall
import okhttp3.Authenticator
import okhttp3.CookieJar
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.Route
import okhttp3.logging.HttpLoggingInterceptor

open class OkHttpRequester(
    val url: String,
    private val cookieJar: CookieJar? = null,
    private val auth: () -> Pair<String, String>? = {null},
    isLog: Boolean = false,
    okHttpBuilder: OkHttpClient.Builder? = null,
    connectTimeout: Int = 2000,
    readTimeout: Int = 60000,
    writeTimeout: Int = 2000
) : IRequester  {

    companion object {
        fun connectionToCurl(connection: HttpURLConnection, postData: String?): String {
            var err = "curl "
            for ((k, vv) in connection.requestProperties) {
                val v = vv.first()
                err += "-H \"$k: $v\" "
            }
            if (postData != null) {
                err += "-X POST -d '$postData' "
            }
            err += connection.url.protocol + "://" + connection.url.host + ":" + (if (connection.url.port != -1) connection.url.port else connection.url.defaultPort) + connection.url.path
            if (connection.url.query != null) {
                err += "?" + connection.url.query
            }
            return err
        }
    }

    object RequestConstants {
        val MEDIA_JSON_GZIP = listOf("Accept-Encoding" to "gzip", "Accept" to "application/json", "Content-Type" to "application/json; charset=utf-8")
        val MEDIA_GZIP = listOf("Accept-Encoding" to "gzip")
        val MEDIA_TEXT = listOf("Accept-Encoding" to "text", "Content-Type" to "text; charset=utf-8")
        val MEDIA_JSON = listOf("Accept" to "application/json", "Content-Type" to "application/json; charset=utf-8")
    }

    private val log: Logger? = if (isLog) Logger.getLogger(OkHttpRequester::class.java.canonicalName) else null

    // Called again on every request; its entries are added with addHeader after the JSON defaults,
    // so a key repeated here adds a second value rather than replacing the default.
    var getHeaders: () -> Map<String, String> = { emptyMap() }

    // When a builder is passed in, it is used as is: the timeouts, redirects, logging interceptor
    // and cookie jar below are applied only to the builder created here.
    val preClient = okHttpBuilder ?: OkHttpClient.Builder().apply {
        connectTimeout(connectTimeout.toLong(), TimeUnit.MILLISECONDS)
        readTimeout(readTimeout.toLong(), TimeUnit.MILLISECONDS)
        writeTimeout(writeTimeout.toLong(), TimeUnit.MILLISECONDS)
        followRedirects(true)
        followSslRedirects(true)
        if (log != null) {
            val logI = HttpLoggingInterceptor()
            logI.level = HttpLoggingInterceptor.Level.BODY
            logI.redactHeader("Authorization")
            addInterceptor(logI)
        }
        if (cookieJar != null) {
            cookieJar(cookieJar)
        }
    }

    private fun getBasicAuth(username: String, password: String): Authenticator {
        return object : Authenticator {
            /**
             * Belongs to one authenticator instance, and request() creates a new one per call. The
             * first challenge retries with credentials; a second challenge returns null, so OkHttp
             * stops and hands back the 401 response.
             */
            private var mCounter = 0

            override fun authenticate(route: Route?, response: Response): Request? {
                log?.info("recall with authorization: $username")
                // limit retry count
                if (mCounter++ > 0) return null

                val credential = Credentials.basic(username, password)
                return response.request.newBuilder().header("Authorization", credential).build()
            }
        }
    }

    // Same format as connectionToCurl, but it takes the full URL from the OkHttp request, and only
    // the first value of each header is shown.
    private fun requestToCurl(request: Request, postData: String?): String {
        var err = "curl "
        for (kv in request.headers.toMultimap()) {
            val k = kv.key
            val v = kv.value.first()
            err += "-H \"$k: $v\" "
        }
        if (postData != null) {
            err += "-X POST -d '$postData' "
        }
        err += request.url
        return err
    }

    // Ignores the method here; overriding classes pick a URL per RPC method.
    open fun getUrl(method: String?): String = url

    override fun request(data: String?, method: String?): String {
        auth()?.let {
            // This mutates the shared builder, so an authenticator set by an earlier call stays in
            // place when auth() later returns null.
            preClient.authenticator(getBasicAuth(it.first, it.second))
        }
        val client = preClient.build()
        val request = Request.Builder().url(getUrl(method))
        RequestConstants.MEDIA_JSON.forEach {
            request.addHeader(it.first, it.second)
        }
        getHeaders().forEach { (key, value) ->
            request.addHeader(key, value)
        }
        if (method != null)
            request.addHeader("X-Rpc-Method", method)
        if (data != null)
            // The body gets no media type of its own; the Content-Type header comes from
            // MEDIA_JSON above.
            request.post(data.toRequestBody(null))
        val call = client.newCall(request.build())
        log?.info(requestToCurl(call.request(), data))
        // Taken just before execute so the logged sent and received values are offsets in
        // milliseconds from this moment.
        val sent = Date().time
        val response = call.execute()
        log?.info("request executed: ${response.protocol} success:${response.isSuccessful} redirect:${response.isRedirect} sent:${response.sentRequestAtMillis - sent}ms, received:${response.receivedResponseAtMillis - sent}ms data: $data");
        val result = response.use {
            // Any failure while reading the body becomes code 3000 with success false, so it is
            // thrown as CookieException below.
            runCatching {
                val responseBody = response.body?.use {
                    // The reader is asked to decompress only when Content-Encoding equals "gzip",
                    // ignoring case.
                    it.byteStream().use { stream -> with(ResponseBodyReader) { stream.readStream(response.header("Content-Encoding")?.lowercase() == "gzip") } }
                }
                ResultCall(response.message, response.code, responseBody, response.isSuccessful)
            }.getOrElse { ResultCall(it.rootMessage, 3000, null, false) }
        }
        val successResponse = result.result
        // On failure, a non-empty body becomes the exception text; otherwise the HTTP reason
        // phrase is used, as with a 500 response with an empty body.
        if (!result.success) throw CookieException(result.code, successResponse?.takeIf { it.isNotEmpty() } ?: result.message)
        // A successful response with an empty but present body returns "", while a missing body
        // throws.
        return successResponse ?: throw Exception("empty response body")
    }
}

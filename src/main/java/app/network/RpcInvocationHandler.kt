/*
 * Works as a dynamic-proxy handler that turns interface method calls into remote calls. In mode 0
 * the target is an HttpClientHolder and the context a URL string. Each such call builds device and
 * session headers, posts the method and arguments as a HessianRequestBody through the holder's
 * OkHttp client, and decodes the reply with a HessianReader configured from the holder. Any other
 * mode hands the call to JsonRpcMultiRequest, with the target treated as a list. Non-200 replies
 * and a missing end-of-reply marker surface as exceptions thrown from invoke.
 */
package app.network

import android.os.Build
import android.support.v4.media.session.a_2
import android.util.Log
import app.cards.CardManager
import app.cert.GzipTextReader
import app.errors.HessianHttpException
import app.hessian.HessianProtocolException
import app.hessian.HessianReader
import app.util2.AppComponentAccess
import app.util2.LogTagProvider
import com.telrotec.mobile.MobileApplication
import okhttp3.Headers
import okhttp3.Request
import ru.sellenex.jsonrpc.JsonRpcMultiRequest
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.util.Date
import java.util.TimeZone
import java.util.zip.GZIPInputStream

class RpcInvocationHandler(
    val mode: Int,
    val target: Any?, 
    val context: Any?
) : InvocationHandler {
    
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any? {
        // Mode 0 performs a Hessian call over HTTP; any other mode delegates to JSON-RPC
        if (mode != 0) {
            // Here the target must be a list and the context a JsonRpcMultiRequest, or the casts
            // throw.
            return JsonRpcMultiRequest.handleProxyCall(
                target as List<Any?>, 
                context as JsonRpcMultiRequest, 
                proxy, 
                method, 
                args
            )
        }
        
        // In mode 0 the target must be an HttpClientHolder and the context the request URL string,
        // or these casts throw.
        val hessianClient = target as HttpClientHolder
        val contextUrl = context as String
        Date()
        val requestBuilder = Request.Builder()
        
        val headerBuilder = Headers.Builder()
        headerBuilder.add("Accept-Encoding", "gzip")
        headerBuilder.add("X-SystemModel", Build.BRAND + " " + Build.MODEL)
        headerBuilder.add("X-Api", Build.VERSION.SDK_INT.toString())
        headerBuilder.add("X-Key", CardManager.DEVICE_INFO)
        headerBuilder.add("X-SystemName", Build.DEVICE)

        // X-CurrentPan is sent only when the application, its card manager and a current PAN all
        // exist.
        val application = MobileApplication.instance
        if (application != null) {
            val cardManager = AppComponentAccess.cardManager(application)
            if (cardManager != null) {
                val currentPan = cardManager.currentPan
                if (currentPan != null) {
                    headerBuilder.add("X-CurrentPan", currentPan)
                }
            }
        }

        headerBuilder.add("X-SystemGMTID", TimeZone.getDefault().getID())
        headerBuilder.add("X-SystemSmi", MobileApplication.sessionTag)
        
        var isDark = false
        val appContext = MobileApplication.instance
        if (appContext != null) {
            // Masking uiMode with 48 keeps Android's night-mode bits, and 32 is the night-yes
            // value, so the header is true only under the dark theme.
            if ((appContext.getResources().getConfiguration().uiMode and 48) == 32) {
                isDark = true
            }
        }
        headerBuilder.add("X-IsDark", isDark.toString())
        // getAndIncrement returns the holder's current count and advances it, so successive
        // requests through the same holder carry increasing numbers.
        headerBuilder.add("X-SystemRequestRpcCount", hessianClient.requestCounter.getAndIncrement().toString())

        // A null method fails at method!! before any request is sent.
        val request = requestBuilder
            .headers(headerBuilder.build())
            .url(contextUrl)
            .post(HessianRequestBody(hessianClient, method!!, args as Array<Any?>?))
            .build()

        a_2.b(hessianClient.owner)
        
        // execute() blocks the calling thread until the response arrives, and use closes the
        // response on every exit, including the throws below.
        val response = hessianClient.client.newCall(request).execute()
        response.use { finalResponse ->
            val isGzip = "gzip" == finalResponse.header("Content-Encoding")
            val code = finalResponse.code
            
            if (code != 200) {
                val body = finalResponse.body
                val replyBody = if (body != null) {
                    val stream = body.byteStream()
                    if (stream != null) {
                        // The error body is read as text and gunzipped when Content-Encoding says
                        // gzip. A missing stream or null text falls back to the fixed
                        // empty-response message, so the exception always carries a message.
                        GzipTextReader.readText(stream, isGzip) ?: "Пустой ответ от сервера"
                    } else {
                        "Пустой ответ от сервера"
                    }
                } else {
                    "Пустой ответ от сервера"
                }
                val httpException = HessianHttpException(code, replyBody)
                Log.e(LogTagProvider.describeClass(hessianClient), "hessian error [${method?.getName()}]: ($code) $replyBody", httpException)
                throw httpException
            }

            val stream = if (isGzip) {
                GZIPInputStream(finalResponse.body?.byteStream())
            } else {
                // A plain reply with no body is reported as HTTP 500 with the empty-response
                // message.
                finalResponse.body?.byteStream() 
                    ?: throw HessianHttpException(500, "Пустой ответ от сервера")
            }

            stream.use { rawStream ->
                HessianReader(rawStream).use { hessianReader ->
                    hessianReader.config = hessianClient.hessianConfig
                    // The holder's config is attached before initialize and readObject run.
                    hessianReader.initialize()
                    // The method's declared return type is passed to the reader as the expected
                    // type.
                    val obj = hessianReader.readObject(method?.getReturnType())
                    
                    val readByte = hessianReader.read()
                    // After the object, the next byte must be 122, which this code accepts as the
                    // end of the reply. Any other byte is described and raised as a protocol
                    // error. Returning from inside the nested use blocks closes the reader and
                    // stream first.
                    if (readByte != 122) {
                        val rawString = HessianReader.describeCode(readByte)
                        throw HessianProtocolException("expected end of reply at " + rawString, 0)
                    }
                    return obj
                }
            }
        }
    }
}

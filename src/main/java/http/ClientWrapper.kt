package http

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * A client from the shared builder with its own call timeout (seconds); execute builds the request
 * with the given block and runs it synchronously.
 */
class ClientWrapper(builder: OkHttpClient.Builder, timeoutSeconds: Int) {
    val client: OkHttpClient = builder.build().newBuilder()
        .callTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
        .build()

    fun execute(block: Request.Builder.() -> Request.Builder): Response =
        client.newCall(Request.Builder().block().build()).execute()
}

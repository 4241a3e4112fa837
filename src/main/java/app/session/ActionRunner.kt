package app.session

import android.content.Context
import app.cards.CardManager
import java.io.File
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches one file over HTTP for String.fetchWithProgress (RpcCallLambda case 4): the client and
 * the request are set up by the two given blocks (the request one sets the url), and the body is
 * saved under the url's last path segment in the app's cache folder. The saved file is returned.
 */
class FileDownloadRunner {
    fun execute(
        context: Context,
        clientSetup: (OkHttpClient.Builder) -> Any?,
        requestSetup: (Request.Builder) -> Any?,
    ): File {
        val clientBuilder = OkHttpClient.Builder()
        clientSetup(clientBuilder)
        val requestBuilder = Request.Builder()
        requestSetup(requestBuilder)
        val request = requestBuilder.build()
        clientBuilder.build().newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP " + response.code)
            val name = request.url.pathSegments.lastOrNull { it.isNotEmpty() } ?: "file"
            val file = File(context.cacheDir, name)
            val body = response.body ?: throw IOException("empty body")
            file.outputStream().use { out -> body.byteStream().copyTo(out) }
            return file
        }
    }
}

/** The runner of one-off file downloads. */
fun CardManager.actionRunner(): FileDownloadRunner = FileDownloadRunner()

/*
 * Downloads one file over HTTP and stores it through FileSaver, reporting through a coroutine
 * producer channel. perform sends Loading, runs a POST or GET that carries the parameters as URL
 * query parameters and has a progress listener, and rejects non-success statuses. It then picks a
 * file name and streams the body to the saver, sending the outcome last.
 */
package app.upload

import android.content.Context
import android.net.Uri
import android.os.Build
import app.chat.dispatch.ActionDispatcher
import app.error.ApiException
import app.flow.FileSaver
import app.runtime.Loading
import app.runtime.GxResult
import app.util2.ResultWrapper
import io.ktor.client.HttpClient
import io.ktor.client.plugins.onDownload
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.channels.ProducerScope

internal class UploadRequest(
    private val method: String,
    private val client: HttpClient,
    private val url: String,
    private val fileName: String?,
    private val saver: FileSaver,
    private val context: Context,
    private val parameters: Map<String, String>
) {
    /**
     * Sends Loading first and the wrapped outcome last.
     */
    suspend fun ProducerScope<GxResult<Uri>>.perform() {
        // Everything below, including the Loading send, runs inside runCatching, so any thrown
        // error becomes the failure sent at the end instead of escaping.
        val loading = runCatching {
            channel.send(Loading(null))
            // The method match ignores case: "POST" or "Post" gives POST, and any other value,
            // such as "put", gives GET.
            val response = if ("post" == method.lowercase()) {
                val resp = HttpRequestBuilder().run {
                    this.method = HttpMethod.Post
                    url(this@UploadRequest.url)
                    applyParameters(parameters, this@perform, this)
                    this.method = HttpMethod.Post
                    HttpStatement(this, this@UploadRequest.client)
                }
                resp.execute()
            } else {
                val resp = HttpRequestBuilder().run {
                    this.url(this@UploadRequest.url)
                    applyParameters(parameters, this@perform, this)
                    this.method = HttpMethod.Get
                    HttpStatement(this, this@UploadRequest.client)
                }
                resp.execute()
            }

            if (!response.status.isSuccess()) {
                val info = typeInfo<String>()
                throw ApiException(response.status.value, response.call.bodyNullable(info) as String)
            }

            // File name comes from the last "=" value of the "filename" part of Content-Disposition
            val name = response.headers["Content-Disposition"]?.let { header ->
                val filenameHeader = header.split(";").firstOrNull {
                    it.substringBefore("=").trim().equals("filename", ignoreCase = true)
                } ?: return@let null
                // Example: for attachment; filename="docs/a.pdf" the filename part is selected,
                // the text after its last = is "docs/a.pdf", the quotes are dropped, and baseName
                // gives a.pdf. A filename* part never matches. An empty, "." or ".." result falls
                // back to fileName, and then to NotFoundException.
                val eq = filenameHeader.split("=").last()
                val str = eq.replace("\"", "")
                baseName(str)
            }?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
                ?: fileName ?: throw NotFoundException("На сервере не определено имя файла\n$url")
            // From API 29 on, the body is inserted through MediaStore; older versions use the
            // saver's Downloads write.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saver.insertMediaStoreFile(context, name, response.bodyAsChannel())
            } else {
                saver.writeToDownloads(context, name, response.bodyAsChannel())
            }
        }
        // Failures are mapped through ActionDispatcher(7) before sending, so the collector
        // receives that result rather than the raw exception.
        channel.send(ResultWrapper.wrap(loading).mapFailure { ActionDispatcher(7)(it) as Throwable })
    }

    private companion object {
        /**
         * Keeps the text after the last slash or backslash, trimmed, so a/b\c.txt gives c.txt.
         */
        private fun baseName(raw: String): String =
            raw.substringAfterLast('/').substringAfterLast('\\').trim()

        fun applyParameters(
            parameters: Map<String, String>,
            pcScope: ProducerScope<*>,
            builder: HttpRequestBuilder
        ) {
            for ((key, value) in parameters) {
                builder.parameter(key, value)
            }
            // Download progress goes to the same producer scope as the results; the cast fits that
            // scope to the listener's ProducerScope<Any> parameter.
            @Suppress("UNCHECKED_CAST")
            builder.onDownload(UploadProgressListener(pcScope as ProducerScope<Any>, 0))
        }
    }
}

/**
 * Downloads [url] into a file saved by [saver] (GxFileDownloader.download runs it in its
 * channelFlow): Loading first, then the saved Uri or the failure.
 */
internal suspend fun ProducerScope<GxResult<Uri>>.receiveFile(
    method: String,
    client: HttpClient,
    url: String,
    fileName: String?,
    saver: FileSaver,
    context: Context,
    parameters: Map<String, String>
) = with(UploadRequest(method, client, url, fileName, saver, context, parameters)) { perform() }

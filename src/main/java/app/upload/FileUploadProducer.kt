/*
 * Uploads a list of files as multipart POST requests and reports each result as an event on a
 * producer channel. produce first issues a GET to targetUrl. Then, for each file in order, it
 * reads the bytes, looks up a MIME type, posts the form with a progress listener and sends one
 * EventValue. A CompletionMarker follows, and then the channel is closed.
 */
package app.upload

import android.webkit.MimeTypeMap
import app.chat.dispatch.ActionDispatcher
import app.runtime.CompletionMarker
import app.runtime.Event
import app.runtime.EventValue
import app.runtime.HttpResponseUtils
import app.util2.ResultWrapper
import io.ktor.client.HttpClient
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.channels.ProducerScope
import ru.sellenex.api.form.GxFormUploadedFile

class FileUploadProducer(
    private val files: List<MediaLibFileResult>,
    private val httpClient: HttpClient,
    private val targetUrl: String,
    private val fileMapper: (suspend (String) -> Any?),
    private val uploadUrl: String,
    private val formFields: Map<String, String>,
    private val onFileUploaded: suspend (GxFormUploadedFile) -> Unit
) {
    suspend fun ProducerScope<Event>.produce(): Unit {
        // The outcome of this request is wrapped but not reported to the channel
        val verificationUploadResult = runCatching {
            val response = httpClient.get(this@FileUploadProducer.targetUrl)
            response.bodyAsText()
        }.let { ResultWrapper.of(it) }

        // Files are handled one at a time in list order, and each yields exactly one EventValue
        // whether it succeeded or failed, since runCatching turns thrown errors into failures.
        files.map { file ->
            val uploadFileResult = runCatching {
                val content = FileReader.readBytes(file)
                // For "report.pdf" the part "pdf" is looked up, so ext holds a MIME type, not an
                // extension; a name without a dot looks up the whole name, and an unknown part
                // gives null.
                val ext = file.name.split(".").lastOrNull()?.let {
                    val mimeTypeMap = MimeTypeMap.getSingleton()
                    mimeTypeMap.getMimeTypeFromExtension(it.trim())
                }
                this@FileUploadProducer.fileMapper(file.name)
                UploadFlows.logger.log("UPLOAD FILES FILE [${ext}], SIZE: ${content.size}")
                val formBuilder = MultipartFormBuilder(formFields, content, content.size, ext, file)
                val multipartFormData = formData(formBuilder)
                val response = httpClient.post {
                    setBody(MultiPartFormDataContent(multipartFormData))
                    url(uploadUrl)
                    // The progress listener receives this same channel, cast to accept Any.
                    @Suppress("UNCHECKED_CAST")
                    onUpload(UploadProgressListener(this@produce as ProducerScope<Any>, 1))
                }
                // Any exception from checkStatus or reading the body makes this file's result a
                // failure; otherwise the response text becomes the uploaded file's body.
                HttpResponseUtils.checkStatus(response).bodyAsText()
            }

            val uploadedFileResult = uploadFileResult.map { body ->
                val uploadedFile = GxFormUploadedFile(file.name, body)
                // The callback runs only on success, before the event for that file is sent.
                onFileUploaded(uploadedFile)
                uploadedFile
            }
            // Only failures are rewritten, through ActionDispatcher's output cast to Throwable;
            // successes pass through unchanged.
            val mappedResult = ResultWrapper.of(uploadedFileResult).mapFailure { ActionDispatcher(8)(it) as Throwable }
            send(EventValue(mappedResult))
        }

        // Sent only after every file has been processed, and close then ends the channel for
        // collectors.
        send(CompletionMarker())
        close()
    }
}

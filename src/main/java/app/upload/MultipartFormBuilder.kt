/*
 * Fills a Ktor multipart form. Each form field becomes a plain text part. Then the whole byte
 * array goes into one part named file. That part's headers carry a keep-alive connection, an
 * optional content type, and a Content-Disposition with a size parameter and a quoted filename.
 */
package app.upload

import io.ktor.client.request.forms.FormBuilder
import io.ktor.http.ContentDisposition
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders

class MultipartFormBuilder(
    private val formFields: Map<String, String>,
    private val fileBytes: ByteArray,
    private val fileSize: Int,
    private val contentType: String?,
    private val file: MediaLibFileResult
) : (FormBuilder) -> Unit {

    override fun invoke(builder: FormBuilder) {
        for (e in this.formFields.entries) {
            builder.append(e.key, e.value)
        }
        // fileSize is written into the headers as given and is never compared with fileBytes.size.
        builder.append(
            "file",
            fileBytes,
            Headers.build {
                // Added as a form field, not as a header of the file part
                builder.append(HttpHeaders.ContentLength, fileSize)
                append(HttpHeaders.Connection, "keep-alive")
                // When contentType is null, the file part has no Content-Type header.
                contentType?.let { append(HttpHeaders.ContentType, it) }
                append(
                    HttpHeaders.ContentDisposition,
                    ContentDisposition("")
                        .withParameter("size", fileSize.toString())
                        .withParameter("filename", "\"" + file.name + "\"", true)
                        .toString()
                )
            }
        )
    }
}

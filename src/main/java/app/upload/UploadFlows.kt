/*
 * Wraps a file upload in a cold channelFlow of Event. On collection it builds a FileUploadProducer
 * from the files, the client, the endpoint's filesOk and upload values, the parameters and both
 * callbacks, then runs its produce.
 */
package app.upload

import ru.sellenex.api.form.GxFormUploadedFile
import app.debug.createLogger
import app.messaging.DelegatingHolder
import app.runtime.Event
import app.runtime.GxEndpoint
import io.ktor.client.HttpClient
import kotlinx.coroutines.flow.channelFlow

internal object UploadFlows {

    val logger: DelegatingHolder = createLogger(3, this)

    fun upload(
        clientRaw: HttpClient,
        endpoint: GxEndpoint,
        parameters: Map<String, String>,
        files: List<MediaLibFileResult>,
        onStartUpload: suspend (String) -> Any?,
        onUploaded: suspend (GxFormUploadedFile) -> Unit
    ) = channelFlow<Event> {
        // A fresh producer is built for every collector, because the channelFlow block runs again
        // on each collection.
        with(FileUploadProducer(
            files,
            clientRaw,
            endpoint.filesOk,
            onStartUpload,
            endpoint.upload,
            parameters,
            onUploaded
        )) { produce() }
    }
}

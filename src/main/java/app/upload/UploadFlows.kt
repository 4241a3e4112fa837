package app.upload

import android.net.Uri
import app.debug.createLogger
import app.messaging.DelegatingHolder
import app.runtime.Endpoint
import io.ktor.client.HttpClient
import kotlinx.coroutines.flow.channelFlow

internal object UploadFlows {

    val logger: DelegatingHolder = createLogger(3, this)

    /**
     * channelFlow is cold, so each collection runs FileUploadProducer over the files again,
     * posting to endpoint.upload with endpoint.filesOk.
     */
    fun upload(
        clientRaw: HttpClient,
        endpoint: Endpoint,
        parameters: Map<String, String>,
        files: List<MediaLibFileResult>,
        onStartUpload: suspend (MediaLibFileResult) -> Any,
        onUploaded: suspend (Uri?) -> Any
    ) = channelFlow(
        FileUploadProducer(
            files,
            clientRaw,
            endpoint.filesOk,
            onStartUpload,
            endpoint.upload,
            parameters,
            onUploaded
        )
    )
}

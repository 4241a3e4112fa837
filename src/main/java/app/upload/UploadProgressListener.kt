/*
 * Forwards Ktor upload progress callbacks into a coroutine producer channel as
 * Loading(UploadProgress) values, with caseIndex choosing between a plain send and a logged send
 * wrapped in EventValue.
 */
package app.upload

import app.runtime.EventValue
import app.runtime.Loading
import app.runtime.UploadProgress

import io.ktor.client.content.ProgressListener

import kotlinx.coroutines.channels.ProducerScope

class UploadProgressListener(
    val channel: ProducerScope<Any>,
    val caseIndex: Int,
): ProgressListener {

    /**
     * send suspends until the channel accepts the value, so a full channel delays this callback; a
     * null content length is reported as 0, so 512 bytes sent with an unknown length gives
     * UploadProgress(512, 0).
     */
    override suspend fun onProgress(bytesSentTotal: Long,
    contentLength: Long?
    ) {
        when(caseIndex ) {
            0 -> {
                channel.channel.send(
                    Loading(
                        UploadProgress(
                            bytesTotalSent = bytesSentTotal,
                            fileLength = contentLength ?: 0L
                        )
                    )
                )
            }
            else -> {
                // The log line is written before the send, so it appears even while the send is
                // still suspended.
                UploadFlows.logger.log(
                    "UPLOAD FILES PROGRESS: $bytesSentTotal из " + (contentLength ?: 0L)
                )
                channel.channel.send(
                    EventValue(
                        Loading(
                            UploadProgress(
                                bytesTotalSent = bytesSentTotal,
                                fileLength = contentLength ?: 0L
                            )
                        )
                    )
                )
            }
        }
    }
}

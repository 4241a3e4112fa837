package com.fensanix.sdk.support.ext

import java.io.InputStream
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/** A request body that streams this input once (its length is unknown). */
fun InputStream.asRequestBody(contentType: MediaType?): RequestBody = object : RequestBody() {
    override fun contentType(): MediaType? = contentType

    override fun writeTo(sink: BufferedSink) {
        this@asRequestBody.source().use { sink.writeAll(it) }
    }
}

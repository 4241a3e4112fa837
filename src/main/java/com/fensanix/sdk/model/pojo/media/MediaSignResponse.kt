package com.fensanix.sdk.model.pojo.media

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A signed upload slot for one file (MediaApi.getSign): PUT the bytes to [url] with [metadata]. */
@JsonClass(generateAdapter = true)
data class MediaSignResponse(
    @Json(name = "url") val url: String,
    @Json(name = "metadata") val metadata: String? = null,
    @Json(name = "ttl") val ttl: Long = 0
)

/*
 * Holds the server's upload-access answer, read from JSON by the adapter, and turns its signing
 * fields into multipart form parts for posting a file. The caller supplies the file name and MIME
 * type, and the file name is percent-encoded into a Content-Disposition value.
 */
package com.fensanix.sdk.model.pojo.file

import com.fensanix.sdk.model.pojo.response.Response
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

@JsonClass(generateAdapter = true)
data class AccessResponse(
    @Json(name = "ok") override val isOk: Boolean = false,

    @Json(name = "url") val url: String,

    @Json(name = "date") val date: String,

    @Json(name = "policy") val policy: String,

    @Json(name = "credential") val credential: String,

    @Json(name = "algorithm") val algorithm: String,

    @Json(name = "signature") val signature: String,

    @Json(name = "key") val key: String
) : Response() {
    /**
     * Each value becomes a form-typed part under its field name, acl is always public-read, and a
     * new map is built on every call.
     */
    fun requestBody(fileName: String, mimeType: String) : HashMap<String, RequestBody> {
        return hashMapOf(
            "X-Amz-Date" to date.toRequestBody(MultipartBody.FORM),
            "X-Amz-Signature" to signature.toRequestBody(MultipartBody.FORM),
            "X-Amz-Credential" to credential.toRequestBody(MultipartBody.FORM),
            "X-Amz-Algorithm" to algorithm.toRequestBody(MultipartBody.FORM),
            "Policy" to policy.toRequestBody(MultipartBody.FORM),
            "acl" to "public-read".toRequestBody(MultipartBody.FORM),
            "key" to key.toRequestBody(MultipartBody.FORM),
            "Content-Disposition" to "attachment; filename*=UTF-8\'\'${encodeExtValue(fileName)}".toRequestBody(MultipartBody.FORM),
            "Content-Type" to mimeType.toRequestBody(MultipartBody.FORM)
        )
    }

    private fun encodeExtValue(value: String): String {
        val sb = StringBuilder()
        for (b in value.toByteArray(Charsets.UTF_8)) {
            val c = b.toInt() and 0xFF
            // The c < 0x80 test comes first because isLetterOrDigit also accepts Latin-1 letters
            // such as 0xE9, which would otherwise be copied raw instead of encoded; e.g. "a b.txt"
            // gives "a%20b.txt" and "é" (bytes C3 A9) gives "%C3%A9".
            if (c < 0x80 && (c.toChar().isLetterOrDigit() || "!#\$&+-.^_`|~".indexOf(c.toChar()) >= 0)) {
                sb.append(c.toChar())
            } else {
                sb.append('%').append(String.format("%02X", c))
            }
        }
        return sb.toString()
    }
}

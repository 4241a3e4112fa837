/*
 * Immutable description of a request by url, method, headers and extras, with equality over those
 * four fields written out by hand.
 */
package network

import extras.Extras

data class NetworkRequest2(
    @JvmField
    val url: String,
    @JvmField
    val method: String,
    @JvmField
    val headers: FallbackIterator,
    @JvmField
    val extras: Extras,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkRequest2) return false

        if (url != other.url) return false
        if (method != other.method) return false
        if (headers != other.headers) return false
        if (extras != other.extras) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash multiplies by 31 once more without adding a value, so it matches a five-field
        // hash whose fourth field hashes to 0. toString likewise prints body=null and the name
        // NetworkRequest.
        var result = url.hashCode()
        result = 31 * result + method.hashCode()
        result = 31 * result + headers.hashCode()
        // the body is always null and adds nothing to the hash
        result = 31 * result
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        return "NetworkRequest(url=$url, method=$method, headers=$headers, body=null, extras=$extras)"
    }
}

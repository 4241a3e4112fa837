/*
 * Holds one HTTP response: the status code, request and response times in milliseconds, headers,
 * an optional body and an optional delegate object. Equality compares all six fields, and the hash
 * folds them with the factor 31 in declaration order.
 */
package network

import network2.KtorNetworkResponseBody

data class NetworkResponse(
    @JvmField
    val code: Int,
    @JvmField
    val requestMillis: Long,
    @JvmField
    val responseMillis: Long,
    @JvmField
    val headers: FallbackIterator,
    @JvmField
    val body: KtorNetworkResponseBody?,
    @JvmField
    val delegate: Any?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkResponse) return false

        if (code != other.code) return false
        if (requestMillis != other.requestMillis) return false
        if (responseMillis != other.responseMillis) return false
        if (headers != other.headers) return false
        if (body != other.body) return false
        if (delegate != other.delegate) return false

        return true
    }

    override fun hashCode(): Int {
        // The status code seeds the hash as it is, and a null body or delegate adds 0. So a null
        // body and a body whose hash is 0 give the same hash while staying unequal.
        var result = code
        result = 31 * result + requestMillis.hashCode()
        result = 31 * result + responseMillis.hashCode()
        result = 31 * result + headers.hashCode()
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + (delegate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NetworkResponse(code=$code, requestMillis=$requestMillis, responseMillis=$responseMillis, headers=$headers, body=$body, delegate=$delegate)"
    }
}

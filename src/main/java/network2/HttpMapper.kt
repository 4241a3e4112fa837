/*
 * Converts between the app's network types and Ktor: buildRequest copies the URL, method and
 * headers of a NetworkRequest2 into a Ktor request builder, and mapResponse turns a Ktor response
 * into a NetworkResponse with lower-cased headers, status code, timestamps and a streaming body.
 */
package network2

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import network.NetworkRequest2
import network.NetworkResponse
import network.ResponseHeaders

class HttpMapper {

    suspend fun buildRequest(request: NetworkRequest2): HttpRequestBuilder {
        return HttpRequestBuilder().apply {
            url.takeFrom(request.url)
            this.method = HttpMethod.parse(request.method)

            // appendAll keeps every value of a repeated header instead of only the last.
            request.headers.map.forEach { (name, values) ->
                headers.appendAll(name, values)
            }
        }
    }

    suspend fun mapResponse(response: HttpResponse): NetworkResponse {
        // map headers (once), keys in lower case
        val rawHeaders = buildMap {
            // Names that differ only in case map to one key, so a later entry replaces an earlier
            // one's values.
            for ((n, vs) in response.headers.entries()) {
                put(n.lowercase(), vs.toMutableList())
            }
        }
        // read-only copy of the map
        val headers = rawHeaders.toMap()
        val code = response.status.value
        val nanoTime = response.requestTime.timestamp
        val nanoTime1 = response.responseTime.timestamp
        val body = KtorNetworkResponseBody(response.bodyAsChannel())

        return NetworkResponse(
            code = code,
            requestMillis = nanoTime,
            responseMillis = nanoTime1,
            headers = ResponseHeaders(headers),
            body = body,
            delegate = response
        )
    }

}

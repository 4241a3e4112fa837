/*
 * Sends a GET to the stored URL through the owner's HTTP client, splits the body on semicolons and
 * emits the parts to the owner's card-number flow.
 */
package app.session

import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod

class FetchTextLambda(
    private val owner: ChequeService,
    private val url: String,
) {
    suspend fun invoke() {
        val rs =
            runCatching {
                owner.httpClient
                    .request {
                        url(this@FetchTextLambda.url)
                        method = HttpMethod.Get
                    }.bodyAsText()
                    .split(";")
            }

        // A failed request or body read emits nothing; a body "a;b" emits ["a", "b"], and an empty
        // body still emits [""].
        if (rs.isSuccess) owner.cardNumbersFlow.emit(rs.getOrThrow())
    }
}

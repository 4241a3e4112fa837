/*
 * Runs a NetworkRequest2 through Ktor: HttpMapper builds the request, it runs as an HttpStatement
 * on the given client, and block receives the response while the statement runs.
 */
package network2

import io.ktor.client.HttpClient
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import network.NetworkRequest2

data class KtorNetworkClient(
    private val httpClient: HttpClient
) {

    suspend fun execute(
        client: HttpClient,
        request: NetworkRequest2,
        block: suspend (HttpResponse) -> Unit
    ) {
        val httpRequest = HttpMapper().buildRequest(request)

        val statement = HttpStatement(httpRequest, client)
        statement.execute { httpResponse ->
            block(httpResponse)
        }
    }
}

/*
 * Loads the ESIA settings from the service's base URL plus /messages/esia. When that succeeds, it
 * merges them with clientId, redirectUri and scope from ApiClientManager.authConfig into a
 * GxOpenAuth, which is stored on service.openAuth and returned. A failed request, a status other
 * than 200 or an undecodable body yields null and leaves openAuth untouched.
 */
package app

import app.cert.getHttpResponse
import app.network.ApiClientManager
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import ru.sellenex.api.form.GxOpenAuth
import kotlinx.serialization.json.Json

class FetchEsiaConfig(
    val service: KeyPredicate
) {
    suspend operator fun invoke(): GxOpenAuth? {
        val s = service.config().baseUrl() + "/messages/esia"
        val info: Result<HttpResponse> = getHttpResponse(
            s,
            "",
            ""
        )
        val status: HttpResponse? = info.getOrNull()
        var config: ESIAConfig? = null
        if (status?.status == HttpStatusCode.OK) {
            val body = status.bodyAsText()
            // A body that fails to decode is caught here and leaves config null.
            val response = runCatching {
                Json.decodeFromString(ESIAConfig.serializer(), body)
            }
            config = response
                .getOrNull()
        }
        if (config != null) {
            val rightValue = config
            val restUrl = ApiClientManager.authConfig
            service.openAuth = GxOpenAuth(
                rightValue.authorizationEndpoint,
                rightValue.tokenEndpoint,
                restUrl.clientId,
                restUrl.redirectUri,
                restUrl.scope,
                rightValue.tokenToService
            )
            return service.openAuth
        }
        return null
    }
}

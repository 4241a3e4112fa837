/*
 * Checks Ktor HTTP responses. Only an exact 200 OK passes; any other status, including other 2xx
 * codes, throws ApiException with the code and body text.
 */
package app.runtime

import app.error.ApiException
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode

object HttpResponseUtils {
    suspend fun checkStatus(response: HttpResponse): HttpResponse {
        if (response.status == HttpStatusCode.OK) {
            return response
        } else {
            val status = response.status.value
            val errorBodyText = response.bodyAsText()
            throw ApiException(status, errorBodyText)
        }
    }

    /**
     * Reads the body as text only after checkStatus accepts the response.
     */
    suspend fun readBodyText(response: HttpResponse): String {
        return checkStatus(response).bodyAsText()
    }

}

/*
 * Holds an unlock result as a StateFlow that starts in the empty state, and performs one
 * authenticated GET request. fetchMessage sends Basic credentials and a random x-request-id to the
 * given url through a fresh client that is closed afterwards. It returns the body on status 200
 * and a failure otherwise. It does not itself write to the result flow.
 */
package app.auth3

import androidx.lifecycle.ViewModel
import app.network2.HttpSupport
import app.remote.ActionDispatchLambda
import app.runtime.EmptyStateImpl
import app.runtime.GxResult
import app.upload.NotFoundException
import app.util.concatThree
import app.util2.randomId
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.util.encodeBase64
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.coroutines.cancellation.CancellationException

class UnlockViewModel(
  val username: String,
  val url: String
) : ViewModel() {

  val mutableResult: MutableStateFlow<GxResult<*>> = MutableStateFlow(EmptyStateImpl())
  val result: StateFlow<GxResult<*>> = mutableResult.asStateFlow()

  /**
   * The parameters shadow the class's username and url properties, and the request uses the
   * arguments.
   */
  suspend fun fetchMessage(
    username: String,
    secret: String,
    url: String
  ): Result<String> {
    val message = randomId()
    // Basic auth credentials: "username:secret" in Base64
    val concat = concatThree(username, ":", secret)
    // For example, username "ann" and secret "1234" join to "ann:1234", which encodes to
    // "YW5uOjEyMzQ=".
    val encoded = concat.encodeToByteArray().encodeBase64()

    // Errors from here on, including client creation, network errors and bad statuses, are
    // returned as Result.failure rather than thrown; a cancellation is rethrown.
    try {

      val client = HttpSupport.createClient(null, block = { ActionDispatchLambda(26, username, secret).invoke(this) })
      try {
      val httpRequestBuilder = HttpRequestBuilder()
      httpRequestBuilder.url(url)
      val s = "Basic " + encoded
      httpRequestBuilder.header(HttpHeaders.Authorization, s)
      httpRequestBuilder.header("x-request-id", message)
      httpRequestBuilder.method = HttpMethod.Get
      val httpStatement = HttpStatement(httpRequestBuilder, client)

      val httpResponse = httpStatement.execute()
      val value = httpResponse.bodyAsText()
      val status = httpResponse.status
      val intValue = status.value
      // Only 200 counts as success. Any other status, including other 2xx codes, becomes a
      // NotFoundException carrying the body text, which the outer catch returns as a failure.
      return if (status == HttpStatusCode.OK) {
        Result.success(value);
      } else {
        throw NotFoundException(value);
      }
      } finally {
        // Runs after success and after any exception, so each call's client is closed; the body
        // has already been read by then.
        client.close()
      }
    } catch (e: Throwable) {
      if (e is CancellationException) throw e
      return Result.failure(e);
    }
  }

}

package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import io.ktor.client.plugins.HttpRetryModifyRequestContext
import io.ktor.client.plugins.HttpRetryShouldRetryContext
import io.ktor.client.request.HttpRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse

// Names UiBlockLambda and DispatchLambda use for library members.

/** The modifier of a list row; the theme adds nothing to it (as AppTheme.themed). */
internal fun AppTheme.itemModifier(modifier: Modifier, composer: Composer): Modifier = modifier

/** The modifier of an icon beside a label; the theme adds nothing to it (as AppTheme.themed). */
internal fun AppTheme.iconModifier(modifier: Modifier, composer: Composer): Modifier = modifier

/** ktor's HttpRequestRetryConfig default lambdas (private there), under their R8 names. */
internal object KtorRetryLambdas {
    /** retryOnServerErrors: retry a 5xx response. */
    fun f(context: HttpRetryShouldRetryContext, request: HttpRequest, response: HttpResponse): Boolean =
        response.status.value in 500..599

    /** noRetry's response condition. */
    fun c(context: HttpRetryShouldRetryContext, request: HttpRequest, response: HttpResponse): Boolean = false

    /** noRetry's exception condition. */
    fun h(context: HttpRetryShouldRetryContext, request: HttpRequestBuilder, cause: Throwable): Boolean = false

    /** modifyRequest's default: the retried request is sent unchanged. */
    fun g(context: HttpRetryModifyRequestContext, request: HttpRequestBuilder) = Unit
}

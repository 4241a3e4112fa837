/*
 * Holds standalone helpers that share no state: a Compose wrapper that shows an HTML string in a
 * WebView, opening of encrypted preferences, a one-off GET with basic authentication, a sign-in
 * hand-off and an orientation lookup. The sign-in hand-off depends on call order. The PageLoader
 * is stored on OpenAuthActivity before that activity starts, and the caller then suspends until
 * the loader's result flow emits a non-null value.
 */
package app.cert

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.webkit.WebView

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.viewinterop.AndroidView

import app.pages.PageLoader

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.basicAuth
import io.ktor.client.request.prepareGet
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse

import app.network2.HttpSupport

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map


import ru.sellenex.android.OpenAuthActivity
import ru.sellenex.api.form.GxOpenAuth


import kotlinx.serialization.json.Json

@Volatile
var initialized = false

@Composable
internal fun HtmlView(html: String, color: Color, modifier: Modifier) {
    // Wrap bare fragments in a minimal document so the charset and font are set
    val styledHtml = remember(html) {
        // The check is case-sensitive, so "<HEAD>" is still wrapped; "<p>Hi</p>" becomes a full
        // head and body with UTF-8 and sans-serif.
        if (html.contains("<head>")) html else {
            "<head><meta charset=\"UTF-8\"><style>body { font-family: sans-serif; }</style></head><body>$html</body>"
        }
    }

    // factory builds the WebView once, while update loads styledHtml into it, so new content
    // reuses the same view.
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                // A transparent background lets whatever is drawn behind the composable show
                // through.
                setBackgroundColor(Color.Transparent.toArgb())
                // Wide viewport plus overview mode scales wide pages to fit the width, and pinch
                // zoom works while the on-screen zoom buttons stay hidden.
                settings.apply {
                    setSupportZoom(true)
                    builtInZoomControls = true
                    displayZoomControls = false
                    loadWithOverviewMode = true
                    useWideViewPort = true
                }
            }
        },
        modifier = modifier,
        update = { webView ->
            webView.loadDataWithBaseURL(
                null,
                styledHtml,
                "text/html",
                "UTF-8",
                null
            )
        }
    )
}

/**
 * Returns null instead of throwing if the encrypted preferences cannot be created, so callers must
 * handle null.
 */
fun Context.encryptedPrefs(): SharedPreferences? {
    val masterKey = MasterKey.Builder(this)
        .apply { setKeyScheme(MasterKey.KeyScheme.AES256_GCM) }
        .build()
    return runCatching {
        EncryptedSharedPreferences.create(
            this,
            "com.telrotec.mobile.enc",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }.getOrNull()
}

/**
 * Any exception from building the client or sending the request is returned as a failed Result.
 */
suspend fun getHttpResponse(url: String, username: String, password: String): Result<HttpResponse> = runCatching {
    val client = HttpSupport.createClient(null) {
        defaultRequest {
            // Inside defaultRequest, the Authorization header is added to every request this
            // client makes.
            basicAuth(username, password)
        }
    }
    // use closes the client once execute returns or throws.
    client.use {
        it.prepareGet {
            url(url)
        }.execute()
    }
}

suspend fun startOpenAuth(context: Context, state: PageLoader, settings: GxOpenAuth): Any? {
    // Assigned before launch, because the Intent carries only the serialized settings, not the
    // loader.
    OpenAuthActivity.pendingSession = state

    // The settings travel as a JSON string under the "SETTINGS" extra.
    val jsonSettings = Json.Default.encodeToString(GxOpenAuth.serializer(), settings)
    val intent = Intent(context, OpenAuthActivity::class.java).apply {
        putExtra("SETTINGS", jsonSettings)
    }

    // After launching, this suspends until the loader gets the sign-in outcome and returns it.
    context.startActivity(intent)

    // filterNotNull skips null emissions, and first returns the first real value and stops
    // collecting.
    return state.result
        .filterNotNull()
        .first()
}

@Composable
fun currentOrientation(): CalcContinuation2 {
    val configuration = LocalConfiguration.current
    // Keyed on orientation only, so other configuration changes reuse the mapped value.
    return remember(configuration.orientation) {
        when (configuration.orientation) {
            // Every value other than landscape, including undefined, maps to PORTRAIT.
            Configuration.ORIENTATION_LANDSCAPE -> CalcContinuation2.LANDSCAPE
            else -> CalcContinuation2.PORTRAIT
        }
    }
}

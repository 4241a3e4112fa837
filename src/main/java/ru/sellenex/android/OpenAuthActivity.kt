/*
 * Runs an OAuth authorization-code sign-in with PKCE through AppAuth and hands the outcome to a
 * PageLoader. The caller puts the loader in the companion's pendingSession before starting the
 * activity, and onCreate moves it into session, reads the SETTINGS extra and launches the browser
 * request. onActivityResult turns the returned intent into either an error or a code that
 * workStatusName exchanges for tokens. Each of these outcomes ends in exchangeToken, which reports
 * Unable or Stop on the loader's scope and then finishes the activity.
 */
package ru.sellenex.android

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.cert.fetchLocal
import io.ktor.util.encodeBase64
import io.ktor.util.generateNonce
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import app.pages.PageLoader
import app.pages.Stop
import app.pages.Unable
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import app.runtime.Failure
import app.runtime.GxResult
import app.runtime.Success
import ru.sellenex.api.form.GxOpenAuth

class OpenAuthActivity : AppCompatActivity() {

    /**
     * Null when no loader was pending at creation; exchangeToken then only finishes without
     * reporting.
     */
    var session: PageLoader? = null

    /** AppAuth's service for this activity: the browser hand-off and the token exchange. */
    val authService by lazy { AuthorizationService(this) }

    override fun onDestroy() {
        authService.dispose()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // take over the session handed in by the caller
        session = pendingSession
        // Clearing the static slot stops a later launch from picking up this loader and drops the
        // companion's reference to it.
        pendingSession = null

        // Without the SETTINGS extra nothing is launched and the activity only shows its content;
        // malformed JSON makes decodeFromString throw out of onCreate.
        intent.getStringExtra("SETTINGS")?.let {
            val openAuthSettings: GxOpenAuth = Json.decodeFromString(
                GxOpenAuth.serializer(),
                it
            )

            val configuration = AuthorizationServiceConfiguration(
                Uri.parse(openAuthSettings.authorizationEndpoint),
                Uri.parse(openAuthSettings.tokenEndpoint)
            )

            val clientId = openAuthSettings.clientId
            val redirectUri = Uri.parse(openAuthSettings.redirectUri)

            // URL-safe alphabet with no line breaks or '=' padding, so the values go into query
            // parameters unchanged; 16 bytes encode to 22 characters, and 64 bytes to an
            // 86-character verifier.
            val base64Flags = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING

            val nonceBytes = ByteArray(16)
            SecureRandom().nextBytes(nonceBytes)
            val nonce = Base64.encodeToString(nonceBytes, base64Flags)

            // PKCE code verifier and challenge
            val verifierBytes = ByteArray(64)
            SecureRandom().nextBytes(verifierBytes)
            val codeVerifier = Base64.encodeToString(verifierBytes, base64Flags)
            // The challenge is the base64url SHA-256 of the verifier's bytes. If SHA-256 is
            // missing, the verifier itself becomes the challenge and "plain" is sent.
            var codeChallengeMethod = "S256"
            val codeChallenge: String = try {
                val digest = MessageDigest.getInstance("SHA-256")
                // ISO-8859-1 turns each base64url character into one byte, the same ASCII bytes
                // the server hashes when it checks the verifier.
                digest.update(codeVerifier.toByteArray(Charsets.ISO_8859_1))
                Base64.encodeToString(digest.digest(), base64Flags)
            } catch (e: NoSuchAlgorithmException) {
                codeChallengeMethod = "plain"
                codeVerifier
            }

            // The state goes out with the request, and AppAuth checks the state in the redirect
            // against it.
            val state = generateNonce().encodeBase64()
            val timestamp = LocalDateTime.ofInstant(Instant.now(), ZoneId.systemDefault()).toString()
            val clientSecret = openAuthSettings.clientId +
                    openAuthSettings.scope +
                    timestamp +
                    state +
                    openAuthSettings.redirectUri

            // Scope is split on single spaces, so "openid profile" becomes two scopes;
            // client_secret is sent as the base64 of the concatenated string above.
            val request = AuthorizationRequest.Builder(configuration, clientId, ResponseTypeValues.CODE, redirectUri)
                .setScopes(openAuthSettings.scope.split(" "))
                .setState(state)
                .setNonce(nonce)
                .setCodeVerifier(codeVerifier, codeChallenge, codeChallengeMethod)
                .setAdditionalParameters(mapOf("client_secret" to clientSecret.encodeBase64()))
                .build()

            // AppAuth picks the browser (a custom tab when it can) and returns through
            // AuthorizationManagementActivity. With no usable browser, onCreate ends with
            // ActivityNotFoundException and no request is launched.
            val authIntent = authService.getAuthorizationRequestIntent(request)

            // The request code ties the browser result to its branch in onActivityResult.
            startActivityForResult(
                authIntent,
                34234
            )
        }

        // Lets the window's layout extend past the screen's decor limits.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        setContentView(
            ComposeView(this).apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

                setContent {
                    fetchLocal()
                }
            }
        )
    }

    /**
     * Reports one result to the session and finishes the activity. Failure becomes Unable carrying
     * the throwable, Success becomes Stop carrying the value, and any other GxResult is dropped.
     * finish runs in finally, so it also happens when onPageResult throws.
     */
    fun exchangeToken(token: GxResult<*>) {
        val localSession = session

        if (localSession == null) {
            finish()
            return
        }

        val onDone = { finish() }

        localSession.scope.launch {
            try {
                when (token) {
                    is Failure -> {
                        localSession.onPageResult(
                            Unable(
                                localSession.loader,
                                exception = token.throwable
                            )
                        )
                    }

                    is Success<*> -> {
                        localSession.onPageResult(
                            Stop(
                                name = Unit,
                                data = token.value
                            )
                        )
                    }

                    else -> {}
                }
            } finally {
                onDone()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // With no result intent nothing is reported and the activity is not finished here.
        if (data == null) {
            return
        }

        when (requestCode) {
            34234 -> {
                val response = AuthorizationResponse.fromIntent(data)
                // An exception in the intent takes priority over any response and is reported as a
                // Failure.
                val ex = AuthorizationException.fromIntent(data)

                var authCode = response?.authorizationCode

                if (ex != null) {
                    exchangeToken(
                        Failure(ex)
                    )
                    return
                }

                if (response != null) {
                    authCode = response.authorizationCode

                    if (authCode != null) {
                        workStatusName(
                            authCode,
                            authService,
                            response
                        )
                        return
                    }
                }

                // Reached when the intent holds neither an error nor a code, and reported as a
                // cancellation so the session still gets a result.
                exchangeToken(
                    Failure(
                        CancellationException("Отмена")
                    )
                )
            }
        }
    }

    /**
     * Exchanges the authorization code for tokens. The callback delivers a TokenResponse as
     * Success, or else the exception as Failure, and falls back to a cancellation when AppAuth
     * gives neither.
     */
    private fun workStatusName(
        code: String,
        service: AuthorizationService,
        response: AuthorizationResponse
    ) {
        // The exchange request is built from the authorization request carried in the response,
        // so client ID, redirect URI, nonce and verifier match the authorization step; it throws
        // before any request is sent when the code or the redirect URI is missing.
        val tokenRequest = response.createTokenExchangeRequest()

        service.performTokenRequest(tokenRequest) { tokenResponse, exception ->
            if (tokenResponse != null) {
                exchangeToken(Success(tokenResponse))
            } else {
                exchangeToken(Failure(exception ?: CancellationException("Отмена")))
            }
        }
    }

    companion object {

        /**
         * Hand-off slot that the caller sets right before launching the activity and that onCreate
         * empties, so it holds at most one pending loader.
         */
        var pendingSession: PageLoader? = null

    }

}

package ru.sellenex.android

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Base64
import android.view.WindowManager
import app.cert.fetchLocal
import bm.e_2
import bm.g_2
import bm.h_2
import bm.i_2
import bm.s_2
import com.google.firebase.messaging.x_2
import fl.a0_2
import app.observer.j3_2
import app.observer.r1_2
import io.ktor.util.encodeBase64
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import k.l
import kotlin.time.Clock
import kotlinx.coroutines.launch
import app.pages.PageLoader
import app.pages.Stop
import app.pages.Unable
import app.util2.d1_2
import app.util2.fd_2
import app.util2.g1_2
import app.util2.h1_2
import app.util2.l1_2
import app.util2.ne_2
import net.openid.appauth.AuthorizationManagementActivity
import org.json.JSONException
import app.runtime.Failure
import app.runtime.GxResult
import app.runtime.Success
import ru.sellenex.api.form.GxOpenAuth
import tj.j_2
import wl.d_2

/**
 * Runs an authorization-code flow described by the "SETTINGS" extra. The outcome goes to the
 * PageLoader handed over through pendingSession.
 */
class OpenAuthActivity : l() {

    var session: PageLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // take over the session handed in by the caller
        session = pendingSession
        // Cleared right after reading, so the static field stops holding the loader and a later
        // instance cannot pick up the same one.
        pendingSession = null

        // Without the "SETTINGS" extra no request is sent, and the activity only shows its
        // content.
        intent.getStringExtra("SETTINGS")?.let {
            val openAuthSettings: GxOpenAuth = d_2.d.b(
                it,
                GxOpenAuth.serializer()
            )

            val configuration = a1.a_2(
                Uri.parse(openAuthSettings.authorizationEndpoint),
                Uri.parse(openAuthSettings.tokenEndpoint),
                null,
                null
            )

            val clientId = openAuthSettings.clientId
            val redirectUri = Uri.parse(openAuthSettings.redirectUri)
            l1_2.c(clientId, "client ID cannot be null or empty")
            l1_2.c("code", "expected response type cannot be null or empty")
            l1_2.d(redirectUri, "redirect URI cannot be null or empty")

            // URL-safe, unwrapped and unpadded, so the values go into a query string unchanged. 16
            // bytes encode to 22 characters and 64 bytes to 86, inside PKCE's 43 to 128 verifier
            // length.
            val base64Flags = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING

            // default random state; the request below uses its own state
            val defaultStateBytes = ByteArray(16)
            SecureRandom().nextBytes(defaultStateBytes)
            val defaultState = Base64.encodeToString(defaultStateBytes, base64Flags)
            if (defaultState != null) {
                l1_2.c(defaultState, "state cannot be empty if defined")
            }

            val nonceBytes = ByteArray(16)
            SecureRandom().nextBytes(nonceBytes)
            val nonce = Base64.encodeToString(nonceBytes, base64Flags)
            if (nonce != null) {
                l1_2.c(nonce, "nonce cannot be empty if defined")
            }

            // PKCE code verifier and challenge
            val verifierBytes = ByteArray(64)
            SecureRandom().nextBytes(verifierBytes)
            val codeVerifier = Base64.encodeToString(verifierBytes, base64Flags)
            val codeChallenge: String?
            val codeChallengeMethod: String?
            if (codeVerifier != null) {
                bm.l.a(codeVerifier)
                // The challenge is the base64url SHA-256 of the verifier's bytes. If SHA-256 is
                // missing, the verifier itself becomes the challenge.
                codeChallenge = try {
                    val digest = MessageDigest.getInstance("SHA-256")
                    digest.update((codeVerifier as java.lang.String).getBytes("ISO_8859_1"))
                    Base64.encodeToString(digest.digest(), base64Flags)
                } catch (e: NoSuchAlgorithmException) {
                    em.a_2.g().j(5, null, "SHA-256 is not supported on this device! Using plain challenge", e)
                    codeVerifier
                } catch (e: UnsupportedEncodingException) {
                    em.a_2.g().j(6, null, "ISO-8859-1 encoding not supported on this device!", e)
                    throw IllegalStateException("ISO-8859-1 encoding not supported", e)
                }
                // Probed with the same condition as the digest above, so "S256" is sent only when
                // the challenge really is a hash and "plain" otherwise.
                var method = "plain"
                try {
                    MessageDigest.getInstance("SHA-256")
                    method = "S256"
                } catch (e: NoSuchAlgorithmException) {
                    // without SHA-256 the plain challenge is used
                }
                codeChallengeMethod = method
            } else {
                codeChallenge = null
                codeChallengeMethod = null
            }

            val state = d1_2.a().encodeBase64()
            val timestamp = ne_2.d(
                a0_2.a(),
                Clock.System.now()
            ).toString()
            val clientSecret = openAuthSettings.clientId +
                    openAuthSettings.scope +
                    timestamp +
                    state +
                    openAuthSettings.redirectUri
            // The configured scope string is split on single spaces.
            val scope = h1_2.a(openAuthSettings.scope.split(" "))
            val additionalParameters = g1_2.b(
                mapOf(
                    "client_secret" to clientSecret.encodeBase64()
                ),
                g_2.s
            )
            if (state != null) {
                l1_2.c(state, "state cannot be empty if defined")
            }

            val request = g_2(
                configuration,
                clientId,
                "code",
                redirectUri,
                null,
                null,
                null,
                null,
                scope,
                state,
                nonce,
                codeVerifier,
                codeChallenge,
                codeChallengeMethod,
                null,
                null,
                null,
                Collections.unmodifiableMap(HashMap(additionalParameters))
            )

            val authService = x_2(this, 3)

            // wait shortly for the custom tabs connection
            val connection = authService.q as x_2
            val latch = connection.q as CountDownLatch
            try {
                // The wait is capped at one second. If the connection is not ready, the intent is
                // built without a tabs session.
                latch.await(1L, TimeUnit.SECONDS)
            } catch (e: InterruptedException) {
                em.a_2.g().j(4, null, "Interrupted while waiting for browser connection")
                latch.countDown()
            }
            val client = (connection.e as AtomicReference<*>).get() as w.b_2?
            var tabsSession: w.d_2? = null
            // A missing client and a failed session both leave tabsSession null, and a custom tabs
            // intent is still built from it.
            if (client != null) {
                tabsSession = client.b()
                if (tabsSession == null) {
                    em.a_2.g().j(5, null, "Failed to create custom tabs session through custom tabs client")
                }
            }
            val customTabsIntent: j_2 = g4.g1_2(tabsSession).b()

            // With no usable browser, onCreate ends with ActivityNotFoundException and no request
            // is launched.
            val browser = authService.s as cm.a_2? ?: throw ActivityNotFoundException()
            val useCustomTab = browser.d

            val builder = (request.a.c as Uri).buildUpon()
                .appendQueryParameter("redirect_uri", request.h.toString())
                .appendQueryParameter("client_id", request.b)
                .appendQueryParameter("response_type", request.g)
            fd_2.a(builder, "display", request.c)
            fd_2.a(builder, "login_hint", request.d)
            fd_2.a(builder, "prompt", request.e)
            fd_2.a(builder, "ui_locales", request.f)
            fd_2.a(builder, "state", request.j)
            fd_2.a(builder, "nonce", request.k)
            fd_2.a(builder, "scope", request.i)
            fd_2.a(builder, "response_mode", request.o)
            // request.l holds the code verifier, as workStatusName also reads it. Challenge fields
            // are only sent when a verifier exists.
            if (request.l != null) {
                builder.appendQueryParameter("code_challenge", request.m)
                    .appendQueryParameter("code_challenge_method", request.n)
            }
            fd_2.a(builder, "claims", request.p)
            fd_2.a(builder, "claims_locales", request.q)
            // Extra parameters, including client_secret, are appended after all standard ones.
            for (entry in request.r.entries) {
                builder.appendQueryParameter(entry.key, entry.value)
            }
            val authUri = builder.build()

            val authIntent = if (useCustomTab) {
                customTabsIntent.d as Intent
            } else {
                Intent("android.intent.action.VIEW")
            }
            // Pinning the package sends the request to the chosen browser instead of letting the
            // system pick a handler.
            authIntent.setPackage(browser.a)
            authIntent.data = authUri
            em.a_2.f("Using %s as browser for auth, custom tab = %s", authIntent.getPackage(), useCustomTab.toString())

            val context = authService.d as OpenAuthActivity
            val managementIntent = Intent(context, AuthorizationManagementActivity::class.java)
            managementIntent.putExtra("authIntent", authIntent)
            managementIntent.putExtra("authRequest", request.a())
            managementIntent.putExtra("authRequestType", "authorization")
            // With no complete or cancel intents, the result comes back only through
            // onActivityResult.
            managementIntent.putExtra("completeIntent", null as Parcelable?)
            managementIntent.putExtra("cancelIntent", null as Parcelable?)

            // This request code must match the branch in onActivityResult, or the result is
            // ignored.
            startActivityForResult(
                managementIntent,
                34234
            )
        }

        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        )

        setContentView(
            r1_2(this).apply {
                setViewCompositionStrategy(j3_2.a)

                setContent {
                    fetchLocal()
                }
            }
        )
    }

    /**
     * Reports the token result to the session on its scope. Without a session the activity just
     * finishes.
     */
    fun exchangeToken(token: GxResult) {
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
                                exception = token.value
                            )
                        )
                    }

                    is Success -> {
                        localSession.onPageResult(
                            Stop(
                                name = Unit,
                                data = token.value
                            )
                        )
                    }
                }
            } finally {
                // Runs in finally, so the activity finishes even if onPageResult throws or the
                // coroutine is cancelled.
                onDone()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // With no result data nothing is reported, and the activity is not finished here.
        if (data == null) {
            return
        }

        when (requestCode) {
            34234 -> {
                // Malformed JSON in either extra throws instead of being treated as a
                // cancellation.
                val response = if (!data.hasExtra("net.openid.appauth.AuthorizationResponse")) null
                                else {
                                    try {
                                        h_2.d(
                                            data.getStringExtra("net.openid.appauth.AuthorizationResponse")
                                        )
                                    } catch (ex: JSONException) {
                                        throw IllegalArgumentException("Intent contains malformed auth response", ex)
                                    }
                                }
                val ex = if (!data.hasExtra("net.openid.appauth.AuthorizationException")) {
                                null
                            } else {
                                try {
                                    e_2.e(
                                        data.getStringExtra("net.openid.appauth.AuthorizationException")
                                    )
                                } catch (ex: JSONException) {
                                    throw IllegalArgumentException("Intent contains malformed exception data", ex)
                                }
                            }

                var authCode = response?.d

                if (ex != null) {
                    exchangeToken(
                        Failure(ex)
                    )
                }

                if (response != null) {
                    authCode = response.d

                    if (authCode != null) {
                        workStatusName(
                            authCode,
                            x_2(this, 3),
                            response
                        )
                        return
                    }
                }

                // Every path that reaches here without an authorization code is reported as a
                // cancellation.
                exchangeToken(
                    Failure(
                        CancellationException("Отмена")
                    )
                )
            }
        }
    }

    /**
     * Builds the token request from the authorization request carried in the response. That way
     * client ID, redirect URI, nonce and verifier match the authorization step.
     */
    private fun workStatusName(
        code: String,
        pushProcessor: x_2,
        response: h_2
    ) {
        val additionalParameters: Map<String, String> = Collections.emptyMap()
        val request = response.a
        l1_2.d(additionalParameters, "additionalExchangeParameters cannot be null")
        if (code == null) {
            throw IllegalStateException("authorizationCode not available for exchange request")
        }
        val configuration = request.a
        val clientId = request.b
        l1_2.c(clientId, "clientId cannot be null or empty")
        l1_2.c("authorization_code", "grantType cannot be null or empty")
        val redirectUri = request.h
        if (redirectUri != null) {
            l1_2.d(redirectUri.scheme, "redirectUri must have a scheme")
        }
        val codeVerifier = request.l
        if (codeVerifier != null) {
            bm.l.a(codeVerifier)
        }
        l1_2.c(code, "authorization code must not be empty")
        val parameters = g1_2.b(additionalParameters, s_2.i)
        val nonce = request.k
        // An empty nonce is passed as null.
        val nonceOrNull = if (TextUtils.isEmpty(nonce)) null else nonce
        // The exchange needs a redirect URI. Without one it throws before any request is sent.
        if (redirectUri == null) {
            throw IllegalStateException("no redirect URI specified on token request for code exchange")
        }

        val tokenRequest = s_2(
            configuration,
            clientId,
            nonceOrNull,
            "authorization_code",
            redirectUri,
            code,
            codeVerifier,
            Collections.unmodifiableMap(parameters)
        )

        em.a_2.f("Initiating code exchange request to %s", configuration.d as Uri)

        // A token response always wins. With neither a response nor an exception, the result is
        // reported as a cancellation.
        i_2(
            tokenRequest,
            { tokenResponse, exception ->
                if (tokenResponse != null) {
                    exchangeToken(Success(tokenResponse))
                } else {
                    exchangeToken(Failure(exception ?: CancellationException("Отмена")))
                }
            },
            (pushProcessor.e as bm.a_2).a
        ).execute()
    }

    companion object {

        /**
         * Set by the caller before this activity starts, then read once and cleared in onCreate.
         */
        var pendingSession: PageLoader? = null

    }

}

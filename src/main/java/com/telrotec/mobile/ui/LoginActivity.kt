/*
 * Signs a user in, or skips straight to the main screen when the card manager reports a session
 * and its selected card is still among the stored cards. onCreate either redirects and finishes,
 * or builds the form and wires numbered LoginClickListener and LoginAction variants. It also
 * subscribes to the card manager's message and progress streams. onResume then either signs in
 * from a remember-me cookie or reveals the form through showProgress(false), and login() shows the
 * spinner and passes the authentication result to SignInObserver. All Rx subscriptions share the
 * disposables container, and the redirected flag keeps later lifecycle calls away from views that
 * were never inflated.
 */
package com.telrotec.mobile.ui

import android.animation.ObjectAnimator
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope

import base.BaseActivity

import com.telrotec.mobile.R

import app.util2.AppComponentAccess
import app.util2.LogTagProvider

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.auth2.LoginAction
import app.auth2.LoginClickListener
import login.LoginStateObserver
import login.SignInObserver
import login.startupPrompt
import app.auth2.PhoneFocusListener
import app.auth2.RememberMessage
import app.FetchEsiaConfig
import app.authSource

import prefs.PreferenceNames

import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.android.yapay.ui.Ux
import ru.sellenex.ml.MeterRecognizer

import util.TextInputs
import util.UiUtils

import app.card.ActionClickListener
import app.rememberMeCookie

class LoginActivity: BaseActivity() {
    /**
     * Logo rotation that runs while signing in; kept so showProgress(false) can cancel it, and
     * null whenever the form is shown.
     */
    var loadingAnimator: ObjectAnimator? = null

    /**
     * Holds the state-stream and sign-in subscriptions. It is a var because it is replaced after
     * each dispose, since a disposed CompositeDisposable immediately disposes anything added to it
     * later.
     */
    var disposables = CompositeDisposable()
    var rememberMessage: RememberMessage? = null
    lateinit var loginFormView: ViewGroup
    lateinit var logoProgress: ImageView
    lateinit var usernameEditText: EditText
    lateinit var passwordEditText: EditText
    /**
     * PAN from an "action_by_pan" intent; when set it wins over the selected card on redirect and
     * turns fast login off.
     */
    var actionByPan: String? = null
    var supportActionView: View? = null
    /**
     * True once onCreate has redirected before setContentView; the lateinit views are then
     * uninitialized, so onResume must not touch them.
     */
    var redirected = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tag = LogTagProvider.tagOf(this)
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // 2^30 bytes, so an availMem of 3221225472 bytes logs 3.0.
        val gigabyte = 1073741824.0
        val availableRam = memoryInfo.availMem.toDouble() / gigabyte
        val totalRam = memoryInfo.totalMem / gigabyte
        Log.d(tag, "Available RAM: $availableRam\nTotal RAM: $totalRam")

        val activityManag = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val memoryInf = ActivityManager.MemoryInfo()
        activityManag.getMemoryInfo(memoryInf)

        MeterRecognizer.isAvailable()

        val cardIntent = intent
        // Only this exact action carries the PAN extra; any other launch leaves actionByPan null.
        if (cardIntent != null && cardIntent.action == "action_by_pan") {
            actionByPan = cardIntent.getStringExtra("action_by_pan")
        }

        // Skip the login form when the selected card is still available
        if (AppComponentAccess.cardManager(this).isLoggedIn()) {
            val cardManager = AppComponentAccess.cardManager(this)
            val selectedPan = cardManager.selectedPan
            // Cards are read only when a PAN is selected; no selection, or a selected PAN missing
            // from the list, falls through to the login form.
            val cards = if (selectedPan != null) {cardManager.cards()} else {null}
            val card = cards?.firstOrNull {it.pan == selectedPan}
            val pan = card?.pan
            if (pan != null) {
                redirected = true
                // With actionByPan "A" and selected pan "B", the main screen opens on "A".
                openMainScreen(actionByPan ?: pan)
                return
            }
        }
        redirected = false
        // Clears any stale logged-in flag so the form starts signed out.
        AppComponentAccess.cardManager(this).setLoggedIn(false)

        if (isFinishing) return

        // Drops earlier subscriptions and starts a fresh container, so the subscriptions below are
        // not disposed as they are added.
        disposables.dispose()
        disposables = CompositeDisposable()

        setContentView(R.layout.login_activity_g)

        logoProgress = findViewById(R.id.login_progress_image)
        loginFormView = findViewById(R.id.login_form)

        // The integer picks which LoginClickListener action runs for each view.
        findViewById<View>(R.id.registrationAction)?.setOnClickListener(LoginClickListener(this, 3))
        findViewById<View>(R.id.login_form)?.setOnClickListener(ActionClickListener(1))
        findViewById<View>(R.id.confidentialAction)?.setOnClickListener(LoginClickListener(this, 6))
        findViewById<View>(R.id.rulesAction)?.setOnClickListener(LoginClickListener(this, 0))
        findViewById<View>(R.id.rememberPassAction)?.setOnClickListener(LoginClickListener(this, 1))
        // The support view starts hidden and is kept in supportActionView; nothing in this class
        // makes it visible.
        findViewById<View?>(R.id.supportAction)?.apply {
            visibility = View.GONE
            setOnClickListener(LoginClickListener(this@LoginActivity, 2))
            supportActionView = this
        }
        // LoginStateObserver variant 0 handles messages and variant 1 handles progress; both end
        // when disposables is disposed.
        AppComponentAccess.cardManager(this).events().messages.subscribe(LoginStateObserver(this, 0)).addTo(disposables)
        AppComponentAccess.cardManager(this).events().progress.subscribe(LoginStateObserver(this, 1)).addTo(disposables)

        val versionView = findViewById<View>(R.id.version) as TextView
        try {
            versionView.text = ""
            // Package info is read on the IO dispatcher and the text is set back on the main
            // thread; the field stays blank until then.
            CoroutineScope(Dispatchers.IO).launch {
                val versionText = getVersionText(this@LoginActivity)
                withContext(Dispatchers.Main) {
                    versionView.text = versionText
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            versionView.text = "Версия: ***"
        }

        usernameEditText = findViewById(R.id.login_user)
        passwordEditText = findViewById(R.id.pin)
        // isAutoHandwritingEnabled exists only from API 33, so stylus handwriting is turned off
        // only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            usernameEditText.isAutoHandwritingEnabled = false
            passwordEditText.isAutoHandwritingEnabled = false
        }
        TextInputs.afterTextChanged(usernameEditText, true, LoginAction(this, 1))
        TextInputs.afterTextChanged(passwordEditText, true, LoginAction(this, 2))
        usernameEditText.onFocusChangeListener = PhoneFocusListener()

        findViewById<View>(R.id.login_button).setOnClickListener(LoginClickListener(this, 4))

        val customTabsIntent = CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(UiUtils.themeColor(this, R.attr.colorPrimary))
                    .build()
            )
            .setShowTitle(true)
            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            .setUrlBarHidingEnabled(true)
            .setInstantAppsEnabled(false)
            .setSendToExternalDefaultHandlerEnabled(true)
            .setCloseButtonIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_arrow_back_black_24dp))
            .build()
        val loginButtonGosus = findViewById<View>(R.id.login_button_gosuslugi)
        if (loginButtonGosus != null) {
            // Hidden first, then shown from a coroutine in the activity's lifecycle scope, which
            // is cancelled if the activity is destroyed.
            Ux.gone(loginButtonGosus)
            loginButtonGosus.setOnClickListener(LoginClickListener(this, customTabsIntent))
            this.lifecycleScope.launch {
                Ux.show(loginButtonGosus)
            }
        }

        // Restores the login saved under "last_pa"; a missing value gives an empty field.
        // clearSessionAndRegister wipes this same file.
        val login = applicationContext.getSharedPreferences("com.telrotec.mobile", Context.MODE_PRIVATE).getString("last_pa", "") ?: ""
        usernameEditText.setText(login)
        if (!usernameEditText.text.isNullOrEmpty() && passwordEditText.text.isNullOrEmpty()) {
            passwordEditText.requestFocus()
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        disposables = CompositeDisposable()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // A redirected instance never inflated its layout, so nothing below may run.
        if (redirected) return
        val vkTokenCode = intent.getStringExtra("code")
        val tokenCookie = rememberMeCookie(applicationContext)
        // Auto sign-in happens only with no "code" extra and a non-empty remember-me cookie value.
        // With no code and no cookie the form is revealed, and when a code is present the screen
        // is left as it is.
        val isCodeMissing = vkTokenCode.isNullOrEmpty()
        if (isCodeMissing) {
            val isTokenMissing = tokenCookie?.value.isNullOrEmpty()
            if (!isTokenMissing) {
                passwordEditText.error = null
                usernameEditText.error = null
                // Null means the attempt runs without a captcha token.
                login(null)
                return
            }
            showProgress(false)
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun showProgress(show: Boolean) {
        if (show) {
            UiUtils.hideKeyboard(passwordEditText)
            loginFormView.visibility = View.GONE
            logoProgress.visibility = View.VISIBLE
            // Any view animation on the logo is removed before a new rotator is stored in
            // loadingAnimator.
            logoProgress.clearAnimation()
            loadingAnimator = UiUtils.rotate(logoProgress, -1, 3600L)
        } else {
            // The form fades from transparent to opaque over 500 ms, slowing toward the end.
            val loginFormAnimation = AlphaAnimation(0f, 1f)
            with(loginFormAnimation) {
                interpolator = DecelerateInterpolator()
                duration = 500
            }

            loadingAnimator?.cancel()
            loadingAnimator = null
            logoProgress.visibility = View.GONE
            loginFormView.visibility = View.VISIBLE
            loginFormView.animation = loginFormAnimation

            if (!usernameEditText.text.isNullOrEmpty()) {
                passwordEditText.requestFocus()
            }
            // Requests the soft keyboard for the password field whether or not focus moved there.
            passwordEditText.context.getSystemService(InputMethodManager::class.java)
                .showSoftInput(passwordEditText, InputMethodManager.SHOW_IMPLICIT)

            // The startup prompt runs in its own scope, not the activity's, each time the form is
            // revealed while no prompt job is active.
            val startupPrompt = AppComponentAccess.appServices(this).startupPrompt()
            // Only one prompt job at a time
            if (startupPrompt.activeJob != null) return
            startupPrompt.scope.launch {
                startupPrompt.show(this@LoginActivity)
            }
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun openMainScreen(pan: String?) {
        // Opens the card with an empty callback, then starts HostFragmentActivity with CLEAR_TASK
        // and NEW_TASK, which removes this screen from the back stack; finish() ends it as well.
        AppComponentAccess.cardManager(this).openCard(null, false, pan) { }
        val intent = Intent(this, HostFragmentActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * The government sign-in (login_button_gosuslugi): loads the ESIA settings from /messages/esia
     * and runs the sign-in with them (androidx.lifecycle.r_2 case 14: auth.AuthLambda, then callbacks.ActivityCallback).
     */
    suspend fun doAbonentEntry() {
        val source = AppComponentAccess.component(this).authSource()
        // Use the cached auth settings, otherwise load them in the background
        val auth = source.cachedAuth ?: withContext(Dispatchers.IO) { FetchEsiaConfig(source).invoke() }
        // If neither the cache nor the fetch yields settings, the entry ends without any message.
        if (auth == null) return
        withContext(Dispatchers.Main, androidx.lifecycle.r_2(this@LoginActivity, auth, null, 14) as suspend CoroutineScope.() -> Unit)
    }

    fun login(captchaToken: Pair<String, String?>?) {
        // Show a progress spinner, and kick off a background task to
        // perform the user login attempt.
        showProgress(true)
        // Fast login needs both a blank actionByPan and "app_login_style" set true; actionByPan
        // "1234" turns it off whatever the preference says.
        val isFastLogin = actionByPan.isNullOrBlank() && getSharedPreferences(PreferenceNames.fileName(this), 0)
            .getBoolean("app_login_style", false)
        // SignInObserver gets the result along with the captcha token, and adding the subscription
        // to disposables stops delivery once the activity is destroyed.
        AppComponentAccess.authService(this).authenticateCredential(this, captchaToken)
            .subscribe(SignInObserver(this, captchaToken, isFastLogin)).addTo(disposables)
    }

    companion object {
        @JvmStatic
        fun getVersionText(activity: LoginActivity): String {
            return try {
                val info = activity.packageManager.getPackageInfo(activity.packageName, 0)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    "Версия: ${info.versionName} (${info.longVersionCode})"
                } else {
                    @Suppress("DEPRECATION")
                    "Версия: ${info.versionName} (${info.versionCode})"
                }
            } catch (e: Exception) {
                ""
            }
        }

        @JvmStatic
        fun clearSessionAndRegister(activity: LoginActivity) {
            activity.passwordEditText.setText(null)
            activity.usernameEditText.setText(null)
            activity.passwordEditText.error = null
            val context = activity.applicationContext
            try {
                context.getSharedPreferences(
                    "com.telrotec.mobile",
                    Context.MODE_PRIVATE
                ).edit { clear() }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    val shortcutManager =
                        activity.application.getSystemService(ShortcutManager::class.java)
                    shortcutManager?.run {
                        disableShortcuts(dynamicShortcuts.map { shortcut ->
                            shortcut.id
                        }.toList())
                        removeAllDynamicShortcuts()
                        setDynamicShortcuts(listOf())
                    }
                }
            } catch (e: Exception) {
            }
            UiUtils.openLink(activity, "app://app.example/app/registration/registration")
        }

        private val FLAG = """( passcode| code)([^\d])+(\w+)""".toRegex(
            setOf(
                RegexOption.IGNORE_CASE
            )
        )
    }
}

package ru.sellenex.android.app.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.button.MessageStateChange
import app.button.ScreenState
import app.files.GroupAddItem
import app.form.ScreenInfo
import app.util2.AppComponent
import com.telrotec.mobile.R
import com.telrotec.mobile.ui.LoginActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import testing.BackendApplication
import testing.dialogsTexts
import testing.dialogsTkoRow
import testing.mainScreen
import testing.signIn
import testing.tapDrawerRow
import testing.waitFor

/** The main screen after sign-in. */
@RunWith(RobolectricTestRunner::class)
class HostFragmentActivityTest {
    private fun HostFragmentActivity.shows(state: ScreenState): Fragment? =
        supportFragmentManager.fragments.firstOrNull { it.isVisible && (it as? ScreenInfo)?.state == state }

    @Test
    fun backLeavesTheOpenedScreen() {
        val host = mainScreen()
        waitFor { host.supportFragmentManager.fragments.firstOrNull { it.isVisible } }
        EventBus.getDefault().post(MessageStateChange(ScreenState.SETTINGS))
        waitFor { host.shows(ScreenState.SETTINGS) }
        host.onBackPressedDispatcher.onBackPressed()
        waitFor { if (host.shows(ScreenState.SETTINGS) == null || host.isFinishing) true else null }
    }

    private fun loginScreenStarted() = waitFor {
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == LoginActivity::class.java.name }
    }

    /** Whether [login] started the main screen (it may ask for a permission meanwhile). */
    private fun signedIn(login: LoginActivity) =
        generateSequence { shadowOf(login).nextStartedActivity }.any { it.component?.className == HostFragmentActivity::class.java.name }

    /**
     * The drawer's "Выход": the login screen, and the next start shows its form instead of signing in by itself; another
     * user who signs in there gets that user's card on home.
     */
    @Test
    fun exitInTheDrawerEndsTheSession() {
        val host = mainScreen()
        host.tapDrawerRow("Выход")
        loginScreenStarted()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // No remember-me cookie is left for LoginActivity to sign in with.
        assertNull(app.rememberMeCookie(login))
        assertTrue(login.findViewById<View>(R.id.login_form).isShown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(signedIn(login))
        // Another user signs in on that login screen: home shows that user's loaded card.
        val next = mainScreen("+79000000004", "secret4", login)
        assertEquals("1000004", AppComponent.get(next).selectedPan)
    }

    /** The drawer's "Удаление аккаунта", confirmed: the login screen, and the account signs in no more. */
    @Test
    fun deleteAccountInTheDrawer() {
        val host = mainScreen("+79000000013", "secret13")
        host.tapDrawerRow("Удаление аккаунта")
        val ask = waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertTrue("Вы точно хотите удалить аккаунт?" in dialogsTexts(ask))
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        loginScreenStarted()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.login_user).setText("+79000000013")
        login.findViewById<EditText>(R.id.pin).setText("secret13")
        val shown = ShadowDialog.getShownDialogs().size
        login.findViewById<View>(R.id.login_button).performClick()
        // The refusal's error dialog.
        waitFor { ShadowDialog.getShownDialogs().drop(shown).firstOrNull { it.isShowing } }
        assertFalse(signedIn(login))
    }

    /** The same dialog dismissed with back (its cancel hands on no choice): nothing is deleted, the main screen stays. */
    @Test
    fun deleteAccountDialogDismissedWithBack() {
        val host = mainScreen()
        host.tapDrawerRow("Удаление аккаунта")
        waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(host.isFinishing)
    }

    @Test
    fun updateCheckRuns() {
        ShadowLog.stream = System.out
        val host = mainScreen()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // No Play Store under Robolectric: Play's update manager fails, and the check logs it (HostResultCallback 1).
        waitFor { ShadowLog.getLogs().firstOrNull { "checkUpdateAndLaunchListener" in (it.msg ?: "") } }
        assertFalse(host.isFinishing)
    }

    @Test
    fun switchCardInTheDrawer() {
        val host = mainScreen()
        host.tapDrawerRow("CARD", "1000003")
        waitFor { AppComponent.get(host).selectedPan?.takeIf { it == "1000003" } }
    }

    @Test
    fun expiredSessionSendsBackToLogin() {
        val host = mainScreen()
        waitFor { AppComponent.get(host).selectedPan }
        BackendApplication.backend.expireSessions("1000001")
        host.tapDrawerRow("CARD", "1000003")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitFor { app.nextStartedActivity?.takeIf { it.component?.className == LoginActivity::class.java.name } }
        assertFalse(AppComponent.get(host).isAuthorized())
    }

    /** A 401 while attaching a service reaches handleError as the transport's CookieException: no error dialog, the toggle stays off. */
    @Test
    fun expiredSessionWhileAttachingGetsNoErrorDialog() {
        val host = mainScreen("+79000000020", "secret20")
        val row = host.dialogsTkoRow()
        BackendApplication.backend.expireSessions("1000020")
        row.toggle.performClick()
        waitFor { ShadowDialog.getShownDialogs().firstOrNull { "Подключение Вывоз ТКО..." in dialogsTexts(it) && !it.isShowing } }
        assertEquals(emptyList<List<String>>(), ShadowDialog.getShownDialogs().map(::dialogsTexts).filter { "Внимание" in it })
        assertEquals(0, (row.toggle.tag as GroupAddItem).item!!.bindState)
    }

    @Test
    fun asksForNotificationsOnApi33() {
        // Created only: the location request of the deferred start-up steps would come after it.
        val host = Robolectric.buildActivity(HostFragmentActivity::class.java, signIn()).create()
        val request = shadowOf(host.get()).lastRequestedPermission!!
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        host.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        host.start()
        waitFor { ShadowToast.getLatestToast() }
    }
}

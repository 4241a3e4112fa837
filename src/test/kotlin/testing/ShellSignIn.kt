package testing

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.Assert.assertEquals
import ru.sellenex.android.OpenAuthActivity
import android.view.View
import android.widget.EditText
import com.telrotec.mobile.R
import com.telrotec.mobile.ui.LoginActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.sellenex.android.app.ui.HostFragmentActivity



/** The intent a link opens through UiHelper.openLink's chooser. */
fun Intent.chosen(): Intent = getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: this

/** Taps the drawer's row with [tag] or title (and [pan]); the drawer is opened and scrolled to it first, so the row is laid out. */
fun HostFragmentActivity.tapDrawerRow(tag: String, pan: String? = null) {
    val drawer = drawerController!!
    drawer.drawerLayout?.openDrawer(drawer.drawerView)
    val row = waitFor { drawer.adapter.items.indexOfFirst { (it.tag == tag || it.title == tag) && (pan == null || it.pan == pan) }.takeIf { it >= 0 } }
    drawer.drawerList.scrollToPosition(row)
    waitFor { drawer.drawerList.findViewHolderForAdapterPosition(row) }.itemView.performClick()
}

/** A web browser on the device (AppAuth looks for one that handles http and https before it starts a sign-in). */
fun installBrowser() {
    val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    val browser = ComponentName("test.browser", "test.browser.Browser")
    pm.installPackage(PackageInfo().apply {
        packageName = browser.packageName
        applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
        @Suppress("DEPRECATION")
        signatures = arrayOf(Signature("00"))
    })
    pm.addActivityIfNotPresent(browser)
    pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
        addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
    })
}

/**
 * The government sign-in from LoginActivity's button up to the token exchange: the stand-in's authorize page (asked with
 * PKCE) signs [user] in, as the browser would, and AppAuth's activity hands the redirect, its code passed through [code],
 * back to OpenAuthActivity. The exchange needs the stand-in's https certificate trusted (trustingSockets).
 */
fun governmentSignIn(user: String, password: String, code: (String) -> String = { it }): LoginActivity {
    installBrowser()
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    login.findViewById<View>(R.id.login_button_gosuslugi).performClick()
    val started = waitFor { shadowOf(login).nextStartedActivity }
    // Created only: its Compose content keeps asking for frames once it is on screen.
    val openAuth = Robolectric.buildActivity(OpenAuthActivity::class.java, started).create().get()
    val toAppAuth = shadowOf(openAuth).nextStartedActivityForResult.intent
    val page = toAppAuth.getParcelableExtra("authIntent", Intent::class.java)!!.data!!
    assertEquals(BackendApplication.backend.url() + "/authtest/oauth2/authorize", page.toString().substringBefore('?'))
    assertEquals("S256", page.getQueryParameter("code_challenge_method"))
    val conn = URL("$page&login=$user&password=$password").openConnection() as HttpURLConnection
    conn.instanceFollowRedirects = false
    val back = conn.getHeaderField("Location").replace(Regex("code=([^&]+)")) { "code=" + code(it.groupValues[1]) }
    val appAuth = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, toAppAuth).create().resume()
    // The browser follows the redirect into the app: the manifest routes it to AppAuth's receiver, which hands it on.
    val redirect = Intent(Intent.ACTION_VIEW, Uri.parse(back)).addCategory(Intent.CATEGORY_BROWSABLE)
    assertEquals(RedirectUriReceiverActivity::class.java.name, login.packageManager.resolveActivity(redirect, 0)?.activityInfo?.name)
    val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, redirect).create().get()
    val handed = generateSequence { shadowOf(receiver).nextStartedActivity }
        .first { it.component?.className == AuthorizationManagementActivity::class.java.name }
    appAuth.pause().newIntent(handed).resume()
    shadowOf(openAuth).receiveResult(toAppAuth, shadowOf(appAuth.get()).resultCode, shadowOf(appAuth.get()).resultIntent)
    return login
}

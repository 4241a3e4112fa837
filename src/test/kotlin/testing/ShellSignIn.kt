package testing

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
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

/** Taps the drawer's row with [tag] (and [pan]); the drawer is opened first, so its list is laid out. */
fun HostFragmentActivity.tapDrawerRow(tag: String, pan: String? = null) {
    val drawer = drawerController!!
    drawer.drawerLayout?.openDrawer(drawer.drawerView)
    val row = waitFor { drawer.adapter.items.indexOfFirst { it.tag == tag && (pan == null || it.pan == pan) }.takeIf { it >= 0 } }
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


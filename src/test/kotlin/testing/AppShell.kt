package testing

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.form.FormFragment
import app.runtime.AppRequest
import com.telrotec.mobile.ui.AuthFragmentActivity
import org.robolectric.Robolectric

/** Opens form app [appName] by its in-app link (with its header) until [text] shows; gives the screen and the app's session. */
fun shellOpen(appName: String, text: String): Pair<View, AppRequest> {
    val link = Intent(Intent.ACTION_VIEW, Uri.parse("app://cabinet.example/app/$appName"))
    val activity = Robolectric.buildActivity(AuthFragmentActivity::class.java, link).setup().get()
    shellShows(activity.window.decorView, text)
    return activity.window.decorView to activity.supportFragmentManager.fragments.filterIsInstance<FormFragment>().first().navigator!!
}

/** Waits until [text] shows under [root], laid out as a draw would. */
fun shellShows(root: View, text: String) = waitFor(stepMs = 200) { forms2Shown(root).takeIf { text in it } }

/** Whether an open drawer's scrim (its "close" action) shows under [root]. */
fun shellDrawerOpen(root: View): Boolean = composeNodes(root).any { n ->
    n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it.contains("navigation menu", ignoreCase = true) }
}

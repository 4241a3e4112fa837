package testing

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.telrotec.mobile.R
import com.telrotec.mobile.ui.LoginActivity
import org.robolectric.Robolectric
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

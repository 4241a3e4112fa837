package testing

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.button.MessageHelper
import app.button.ScreenState
import com.telrotec.mobile.R
import com.telrotec.mobile.ui.LoginActivity
import kotlinx.coroutines.async
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.sellenex.android.app.ui.HostFragmentActivity


/** Navigates as the app does and waits for the resumed fragment of type [T]. */
inline fun <reified T : Fragment> HostFragmentActivity.open(state: ScreenState, data: Any? = null): T {
    MessageHelper.navigate(EventBus.getDefault(), state, data)
    return waitFor { supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed && (it as? app.form.ScreenInfo)?.state == state } }
}



/** The form an app screen (BaseAppFragment) shows now. */
fun app.form.FormFragment2.shownForm(): ru.sellenex.api.form.GxForm? =
    navigator?.screenState?.value?.value as? ru.sellenex.api.form.GxForm

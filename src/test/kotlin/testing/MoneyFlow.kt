package testing

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telrotec.mobile.R
import com.telrotec.mobile.ui.LoginActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.sellenex.android.app.ui.HostFragmentActivity


/** The fragment the host shows now. */
fun HostFragmentActivity.shown(): Fragment? = supportFragmentManager.fragments.lastOrNull { it.isVisible }


package testing

import android.view.View
import android.widget.EditText
import app.cards.CardManager
import app.util2.AppComponent
import com.telrotec.mobile.R
import com.telrotec.mobile.ui.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Signs the seeded user in through LoginActivity and gives the session the main screen starts with. */
fun signedIn(): CardManager {
    val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    activity.findViewById<EditText>(R.id.login_user).setText("+79000000001")
    activity.findViewById<EditText>(R.id.pin).setText("secret1")
    activity.findViewById<View>(R.id.login_button).performClick()
    main = waitFor { shadowOf(activity).nextStartedActivity }
    return AppComponent.from(activity)
}

/** The intent LoginActivity opened the main screen with (set by [signedIn]). */
lateinit var main: android.content.Intent


/** Forgets the roots FileProvider cached for an earlier test's data folder (a fresh process has none). */
fun freshFileProvider() {
    androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        .let { (it.get(null) as MutableMap<*, *>).clear() }
}

package app.firebase.token

import android.app.Activity
import com.google.android.gms.common.GoogleApiAvailability

/** Kind 0: asks Google Play services to update itself (the user is shown the system's prompt). */
class ActivityTask(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(activity)
        }
    }
}

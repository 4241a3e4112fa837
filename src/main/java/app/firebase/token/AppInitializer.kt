package app.firebase.token

import android.app.Activity
import com.telrotec.mobile.MobileApplication

/**
 * A push provider: reads the device's push token and installation id, tells whether its
 * services are usable on the device, and is initialized from MobileApplication.onCreate.
 */
interface AppInitializer {
    suspend fun getInstanceId(): String?

    suspend fun getToken(): String?

    /** True when the provider's services are available; [resolve] lets it offer an update. */
    fun checkPlayServices(appCompatActivity: Activity, resolve: Boolean): Boolean

    fun initialize(application: MobileApplication)
}

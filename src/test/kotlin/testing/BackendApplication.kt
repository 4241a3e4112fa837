package testing

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import androidx.startup.InitializationProvider
import com.telrotec.mobile.MobileApplication
import com.telrotec.stub.backend.StubBackend
import org.greenrobot.eventbus.EventBus

/**
 * The app as the tests start it (robolectric.properties): the device key store's stand-in is installed and the stored
 * "setEndpoint|server" setting points every backend host at stubs/backend on loopback; then MobileApplication starts.
 */
class BackendApplication : MobileApplication() {
    override fun onCreate() {
        // The app's buses are static, and the tests of a class share a JVM: the earlier tests' activities, never stopped,
        // would still take this test's events and navigate on them, and the bus would still hold their sticky screen data.
        listOf(EventBus::class.java to "defaultInstance", LocalBroadcastManager::class.java to "mInstance")
            .forEach { (type, field) -> type.getDeclaredField(field).apply { isAccessible = true }.set(null, null) }
        FakeAndroidKeyStore.install()
        // The device is online: Robolectric's default network lacks the INTERNET capability, which NetworkMonitor reads as offline.
        val cm = getSystemService(android.net.ConnectivityManager::class.java)
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance().also {
            org.robolectric.Shadows.shadowOf(it).run { addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET); addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED) }
        })
        // What the manifest's androidx.startup provider does on a device before the Application starts: its initializers run.
        InitializationProvider().attachInfo(this, null)
        val masterKey = MasterKey.Builder(this).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        EncryptedSharedPreferences.create(
            this, "savedValue", masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        ).edit().putString("setEndpoint|server", backend.url()).commit()
        super.onCreate()
    }

    companion object {
        /** One stand-in server for the test JVM (one a test class): the app reads the setting once per process. */
        val backend: StubBackend by lazy { StubBackend.start(0) }
    }
}

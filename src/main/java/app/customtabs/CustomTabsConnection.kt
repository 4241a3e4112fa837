/*
 * Service connection that writes the bound Custom Tabs client and a new session into refs supplied
 * by the caller, who reads them after binding. On connect it warms up the browser and ignores a
 * RemoteException. On disconnect it clears only the client ref and leaves the session ref as it
 * was.
 */
package app.customtabs

import android.content.ComponentName
import android.os.RemoteException
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import kotlin.jvm.internal.Ref

/**
 * Соединение с Custom Tabs сервисом
 */
class CustomTabsConnection(
    val clientRef: Ref.ObjectRef<CustomTabsClient?>,
    val sessionRef: Ref.ObjectRef<CustomTabsSession?>
) : CustomTabsServiceConnection() {

    override fun onCustomTabsServiceConnected(
        name: ComponentName,
        client: CustomTabsClient
    ) {
        clientRef.element = client

        try {
            // A failed warmup is ignored so that a session is still created below.
            client.warmup(0L)
        } catch (e: RemoteException) {
            // Игнорируем
        }

        // The session is made without a callback, so navigation events are not reported.
        sessionRef.element = client.newSession(null)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        clientRef.element = null
    }
}

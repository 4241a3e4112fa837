package app.customtabs

import android.content.ComponentName
import android.os.RemoteException
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import b.b_2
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
        // The client is stored before the call below, so it stays set even if that call throws
        // RemoteException.
        clientRef.element = client

        try {
            (client.a as b_2).f()
        } catch (e: RemoteException) {
            // Игнорируем
        }

        // sessionRef is filled only here, once the service connects; until then it holds null.
        sessionRef.element = client.b()
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // Only the client is cleared on disconnect; sessionRef keeps its last session.
        clientRef.element = null
    }
}

/*
 * Two app-wide helpers. One strips every dynamic launcher shortcut, and the other sends the push
 * device token through the notification helper's stub on an IO coroutine.
 */
package app

import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.os.Build
import android.util.Log
import app.util2.AppComponent
import app.util2.InvoiceUtils
import app.util2.LogTagProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ShortcutHelper {

    @JvmStatic
    fun clearDynamicShortcuts(context: Context) {
        // ShortcutManager only exists from API 25 (N_MR1), so older devices do nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val manager: ShortcutManager? = context.applicationContext.getSystemService(ShortcutManager::class.java)

            if (manager != null) {
                val dynamicShortcuts: MutableList<ShortcutInfo> = manager.dynamicShortcuts
                val stringList = dynamicShortcuts.map { it.id }
                // The current ids are disabled before removal, and setting an empty list leaves no
                // dynamic shortcuts registered.
                manager.disableShortcuts(stringList)
                manager.removeAllDynamicShortcuts()
                manager.setDynamicShortcuts(emptyList())
            }
        }
    }

    fun requestAndSendToken(context: Context) {
        Log.d(LogTagProvider.describeClass(this), "Device token requestAndSendToken " + (AppComponent.get(context).getNotificationHelper().stub != null))

        // Without a stub the method returns after the first log line, and no token is sent.
        val stub = AppComponent.get(context).getNotificationHelper().stub ?: return

        Log.d(LogTagProvider.describeClass(this), "Device token requestAndSendToken stub ok")

        // A new scope is created on every call and is not tied to any lifecycle. Sending happens
        // off the main thread, and the token is logged through maskTrailing with 10.
        CoroutineScope(Dispatchers.IO).launch {
            stub.sendDeviceToken(context, null, null)
            Log.d(LogTagProvider.describeClass(this@ShortcutHelper), "Device token sent token: ${InvoiceUtils.maskTrailing(stub.deviceToken, 10)}")
        }
    }
}

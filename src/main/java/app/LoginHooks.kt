package app

import app.firebase.token.AppInitializers
import com.telrotec.mobile.MobileApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.sellenex.kmp.rpc.rpcmobile.DeviceTypeEnum

/**
 * Run by SessionManager.setupAccount once an account is signed in: the device's push token (from
 * the first push provider that has one) is registered with the new session.
 */
object LoginHooks {

    fun onLogin(application: MobileApplication) {
        CoroutineScope(Dispatchers.IO).launch {
            val token = runCatching {
                AppInitializers.initializers.firstNotNullOfOrNull { it.getToken() }
            }.getOrNull() ?: return@launch
            application.session.repository.saveDeviceToken(token, DeviceTypeEnum.FIREBASE_ANDROID)
        }
    }
}

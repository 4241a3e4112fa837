package app.cards

import app.push.PushService
import com.telrotec.mobile.MobileApplication

/**
 * Kind 0 builds a new PushService on every call.
 */
class ApplicationLambda(private val application: MobileApplication, private val kind: Int) : Function0<Any?> {
    public override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val debug = MobileApplication.debugFlag
                return PushService(application)
            }

            // Kind 1 returns null on any failure; higher kinds let the exception propagate.
            1 -> {
                val debug = MobileApplication.debugFlag
                return try {
                    MobileApplication.getInstallerPackage(application)
                } catch (_: Throwable) {
                    null
                }
            }

            else -> return MobileApplication.getInstallerPackage(application)
        }
    }
}

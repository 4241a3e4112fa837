/*
 * Builds a value chosen by kind. Kind 0 creates a PushService, kind 1 returns the installer
 * package or null when the lookup throws, and other kinds return the installer package unguarded.
 */
package app.cards

import app.push.PushService
import com.telrotec.mobile.MobileApplication

@Suppress("UNCHECKED_CAST")
class ApplicationLambda<T>(private val application: MobileApplication, private val kind: Int) : Function0<T> {
    public override fun invoke(): T {
        when (kind) {
            0 -> {
                val debug = MobileApplication.debugFlag
                // Every T cast is unchecked, so the caller's type argument must match what its
                // kind returns.
                return PushService(application) as T
            }

            1 -> {
                val debug = MobileApplication.debugFlag
                return try {
                    MobileApplication.getInstallerPackage(application)
                } catch (_: Throwable) {
                    null
                } as T
            }

            else -> return MobileApplication.getInstallerPackage(application) as T
        }
    }
}

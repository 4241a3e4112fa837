package app.hostui

import android.Manifest
import android.util.Log
import android.view.View
import app.badges.BadgeState
import app.util2.LogTagProvider
import com.telrotec.mobile.R
import ru.sellenex.android.app.ui.HostFragmentActivity

class HostEventHandler(
    val activity: HostFragmentActivity,
    val mode: Int,
) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        when (mode) {
            0 -> {
                // A null value means no update was found, and nothing below runs.
                val foundUpdate = it as gd.a_2?
                Log.d(
                    LogTagProvider.describeClass(activity),
                    "checkUpdateAndLaunchListener: $foundUpdate"
                )
                if (foundUpdate != null) {
                    val bytes = runCatching {
                        // Integer division truncates to whole mebibytes, for example 5767168 /
                        // 1024 / 1024 = 5.
                        foundUpdate.b / 1024 / 1024
                    }.getOrNull()

                    // Required-property check of the update options; both flags are always set
                    val setFlags = 1 or 2
                    // Bit 1 stands for appUpdateType and bit 2 for allowAssetPackDeletion; with
                    // both set the value is 3 and nothing is thrown.
                    if (setFlags != 3) {
                        val missing = StringBuilder()
                        if ((setFlags and 1) == 0) {
                            missing.append(" appUpdateType")
                        }
                        if ((setFlags and 2) == 0) {
                            missing.append(" allowAssetPackDeletion")
                        }
                        throw IllegalStateException("Missing required properties:" + missing)
                    }
                    gd.j_2()

                    // The update flow starts only when a equals 2 and a pending intent is present.
                    if (foundUpdate.a == 2 && foundUpdate.c != null) {
                        activity.appUpdateManager
                        val launcher = activity.pickerLauncher
                        if (launcher != null) {
                            val pendingIntent = foundUpdate.c
                            // d is set before launching, so one foundUpdate starts the flow at
                            // most once even if this runs again.
                            if (pendingIntent != null && !foundUpdate.d) {
                                foundUpdate.d = true
                                launcher.a(h.k_2(pendingIntent.intentSender, null, 0, 0))
                            }
                        }
                    }
                }
            }
            1 -> {
                it as BadgeState<*>

                activity.updateBadge(
                    R.id.navigation_invoices,
                    activity.countersState?.countInvoices(),
                )
            }
            2 -> {
                // The permission is requested only when true is passed.
                if (it as Boolean) {
                    activity.notificationPermissionLauncher.a(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
            else -> {
                val booleanValue = it as Boolean
                // INVISIBLE keeps the view's layout space, unlike GONE.
                activity.progressView?.visibility =
                    if (booleanValue) View.VISIBLE else View.INVISIBLE
            }
        }
        return Unit
    }
}

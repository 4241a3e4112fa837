/*
 * Dispatches one of several UI reactions from a single callable, chosen by the mode given at
 * construction, and returns Unit from every branch. Mode 0 takes an update-info result and logs
 * it. It may then start a flexible Play update through the activity's update manager and result
 * launcher. Mode 1 ignores its argument and refreshes the invoices badge, mode 2 asks for the
 * notification permission when given true, and any other mode shows or hides the activity's
 * non-blocking progress bar.
 */
package app.hostui

import android.Manifest
import android.util.Log
import android.view.View
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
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
                val foundUpdate = it as AppUpdateInfo?
                Log.d(
                    LogTagProvider.describeClass(activity),
                    "checkUpdateAndLaunchListener: $foundUpdate"
                )
                if (foundUpdate != null) {
                    val bytes = runCatching {
                        foundUpdate.totalBytesToDownload() / 1024 / 1024
                    }.getOrNull()

                    // The update flow starts only when an update is available and allowed for
                    // this type; Play's manager launches its intent at most once per info.
                    val options = AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
                    if (foundUpdate.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                        foundUpdate.isUpdateTypeAllowed(options)
                    ) {
                        activity.appUpdateManager.startUpdateFlowForResult(foundUpdate, activity.resultLauncher, options)
                    }
                }
            }
            1 -> {
                // The count is null when countersState is null, and updateBadge receives it as is.
                activity.updateBadge(
                    R.id.navigation_invoices,
                    activity.countersState?.countInvoices(),
                )
            }
            2 -> {
                // The argument must be a non-null Boolean; null or another type throws here.
                if (it as Boolean) {
                    activity.notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
            else -> {
                val booleanValue = it as Boolean
                // INVISIBLE keeps the bar's layout space, and a null bar leaves the call a no-op.
                activity.nonBlockedProgressBar?.visibility =
                    if (booleanValue) View.VISIBLE else View.INVISIBLE
            }
        }
        return Unit
    }
}

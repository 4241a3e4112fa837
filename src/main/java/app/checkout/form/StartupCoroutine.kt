/*
 * Runs one startup step for the host activity, chosen by variant. The steps are an update check, a
 * location permission request, or setting the payments badge. Any other variant counts the payable
 * payments and then runs itself as variant 2 on the main thread.
 */
package app.checkout.form

import app.util2.AppComponent
import com.telrotec.mobile.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.sellenex.android.app.ui.HostFragmentActivity

/**
 * Startup task of [HostFragmentActivity]; [variant] selects which step runs.
 * Variant 2 only sets the payments badge and is started on the main thread by the last variant.
 */
class StartupCoroutine(
    private val activity: HostFragmentActivity,
    private val variant: Int,
    private val payCount: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * Here payCount defaults to 0.
     */
    constructor(activity: HostFragmentActivity, variant: Int) : this(activity, variant, 0)

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                withContext(Dispatchers.Main) {
                    activity.checkAppUpdate()
                }
            }
            1 -> {
                val granted = activity.requestPermissions(
                    arrayOf(
                        "ACCESS_COARSE_LOCATION",
                        "ACCESS_COARSE_UPDATES",
                        "ACCESS_FINE_LOCATION"
                    )
                )
                if (!granted) {
                    withContext(Dispatchers.Main) {
                        activity.grantAccessLocation()
                    }
                }
            }
            2 -> {
                activity.updateBadge(R.id.navigation_pays, payCount)
            }
            else -> {
                val cnt = AppComponent.get(activity).presenter.syncService.paymentState.countPayable()
                // This class is itself the suspend block that withContext runs, so the count read
                // above reaches variant 2 through the constructor; for example, 3 payable payments
                // set the badge to 3.
                withContext(Dispatchers.Main, StartupCoroutine(activity, 2, cnt))
            }
        }
    }
}

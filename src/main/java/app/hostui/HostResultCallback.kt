/*
 * Serves as one object for activity results, a Play task failure and bottom-navigation selection,
 * where only onActivityResult depends on the mode given at construction. Mode 0 turns the update
 * flow's result code into a long toast, and mode 2 forwards a result to the activity's
 * scanResultCallback. Any mode other than 0, 2 and 3 reads a Boolean permission result and warns
 * with an HTML toast when it is false. onFailure only logs, and tab selection posts a screen
 * change on the default EventBus.
 */
package app.hostui

import android.app.Activity
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.button.MessageStateChange
import app.button.ScreenState
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.navigation.NavigationBarView
import com.telrotec.mobile.R
import org.greenrobot.eventbus.EventBus
import app.dialog2.UiHelper
import app.util2.LogTagProvider
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.api.form.GxForm

class HostResultCallback(
    val activity: HostFragmentActivity,
    val mode: Int,
) : ActivityResultCallback<Any?>, OnFailureListener, NavigationBarView.OnItemSelectedListener {
    override fun onActivityResult(o: Any?) {
        when (mode) {
            0 -> {
                val res = o as ActivityResult
                // Any result code other than the three handled below shows no toast.
                when (res.resultCode) {
                    Activity.RESULT_OK -> {
                        Toast.makeText(
                            activity,
                            "Приложение успешно обновлено",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    Activity.RESULT_CANCELED -> {
                        Toast.makeText(
                            activity,
                            "Не забудьте обновить приложение позднее",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    // The in-app update failed
                    1 -> {
                        Toast.makeText(
                            activity,
                            "Обновление не удалось, попробуйте позже",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }

            2 -> {
                val res = o as ActivityResult
                // Passes the raw result code and the data to the activity's callback unchanged.
                with(activity.scanResultCallback) {
                    invoke(res.resultCode, res.data)
                }
            }

            3 -> {
                o as GxForm
            }

            else -> {
                val booleanValue = o as Boolean
                // A grant shows nothing; only false produces the warning.
                if (!booleanValue) {
                    UiHelper.showHtmlToast(
                        activity,
                        "Приложение не сможет показывать уведомления"
                    )
                }
            }
        }
    }

    /**
     * Mode 5, the bottom navigation: each tab opens its screen through the bus; an unknown item is
     * not selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // An unknown id returns false before anything is posted, so no MessageStateChange reaches
        // the bus.
        val state = when (item.itemId) {
            R.id.navigation_invoices -> ScreenState.INVOICES_MIX
            R.id.navigation_counters -> ScreenState.COUNTERS
            R.id.navigation_pays -> ScreenState.PAYMENTS
            R.id.navigation_market -> ScreenState.SIMPLE_MARKET
            else -> return false
        }
        EventBus.getDefault().post(MessageStateChange(state))
        // Returning true lets the navigation view mark the item as selected; the screen switch
        // happens wherever MessageStateChange is subscribed.
        return true
    }

    override fun onFailure(it: Exception) {
        // Ignores the mode; the exception is passed as the throwable so its stack trace is logged
        // too.
        Log.e(
            LogTagProvider.describeClass(activity),
            "checkUpdateAndLaunchListener: $it",
            it,
        )
    }
}

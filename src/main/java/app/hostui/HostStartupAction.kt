/*
 * Runs one of several startup or UI actions for the host activity, selected by the mode given at
 * construction. Every mode except 0 returns Unit. Mode 0 returns a new Play update manager, and
 * mode 1 reacts to payment extras in the launching intent. Mode 2 and the fallback start suspend
 * work in the activity's lifecycleScope, which is cancelled when the activity is destroyed.
 */
package app.hostui

import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import app.checkout.form.FormLambda
import app.dialog2.UiHelper
import app.payments.UnknownPaymentEvent
import app.util2.AppComponentAccess
import app.util2.createCborSerializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import ru.sellenex.android.app.ui.HostFragmentActivity

class HostStartupAction(
    val activity: HostFragmentActivity,
    val mode: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                // Play's update manager (its component is shared per process); the application
                // context keeps it from holding this activity.
                return AppUpdateManagerFactory.create(activity.applicationContext ?: activity)
            }
            1 -> {
                activity.intent?.extras?.let { extras ->
                    extras.getLong("paidUNP").takeIf { value -> value > 0L }?.let { paidUnp ->
                        val cardManager = AppComponentAccess.cardManager(activity)
                        // The refresh runs in the card manager's own scope rather than
                        // lifecycleScope, so leaving the activity does not cancel it.
                        cardManager.scope.launch {
                            cardManager.refreshDebt(paidUnp, true)
                        }
                    }
                }
                activity.intent?.extras?.let { extras ->
                    if (extras.getInt("paidUnknownUNP") == 1 &&
                        EventBus.getDefault().getStickyEvent(UnknownPaymentEvent::class.java) != null
                    ) {
                        // The stored event is handled once: it is taken off the bus
                        EventBus.getDefault().removeStickyEvent(UnknownPaymentEvent::class.java)
                    }
                }
            }
            2 -> {
                activity.lifecycleScope.launch {
                    activity.runStartupTasks()
                }
            }
            3 -> {
                CoroutineScope(Dispatchers.IO)
                createCborSerializer { FormLambda(1).invoke(this) }
            }
            else -> {
                activity.currentFocus?.let { view ->
                    UiHelper.hideKeyboard(view)
                    view.clearFocus()
                }

                // onKeyboardHidden is launched even when no view had focus.
                activity.lifecycleScope.launch {
                    activity.onKeyboardHidden()
                }
            }
        }
        return Unit
    }
}

/*
 * Turns a task broadcast into a TaskEvent on the default EventBus, carrying the action type named
 * by the "class" extra and whether the "mode" extra is 0.
 */
package app.checkout.form

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.button.TaskEvent
import app.cards.ActionType
import org.greenrobot.eventbus.EventBus

class TaskIntentReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, paramIntent: Intent?) {
        if (context == null) return
        // Broadcasts are ignored unless the app's own package name matches.
        if (context.applicationContext.packageName != "com.telrotec.mobile") return
        paramIntent?.let { intent ->

            if (intent.action.equals("com.telrotec.mobile.INTENT_TASK")) {
                val clsName = intent.getStringExtra("class")
                if (clsName != null) {
                    // A missing mode reads as 0, so the event's flag is then true.
                    val mode = intent.getIntExtra("mode", 0)

                    val actionType =
                        try {
                            // An unknown name gives a null action type instead of dropping the
                            // event.
                            ActionType.valueOf(clsName)
                        } catch (e: IllegalArgumentException) {
                            null
                        }
                    EventBus.getDefault().post(TaskEvent(actionType, mode == 0))
                }

            }
        }
    }
}

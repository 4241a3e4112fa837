package app.dialog2

import android.content.Context
import app.form.CheckStep
import ru.sellenex.android.app.ui.HostFragmentActivity

/**
 * Prepares the meter check of Launcher.start: hands [step] the activity and the meter [query] and
 * forwards every status of the step to [onStatus].
 */
class DialogHelper(step: CheckStep, context: Context, query: String, onStatus: (String) -> Unit) {
    init {
        step.activity = context as HostFragmentActivity
        step.query = query
        step.onStatus = onStatus
        step.execute()
    }
}

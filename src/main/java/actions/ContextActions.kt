package actions

import android.app.Activity
import android.content.Context

/** Actions on a screen's context; kind 5 closes the screen (finishes its activity). */
class ContextActions(private val context: Context, private val kind: Int) : () -> Unit {
    override fun invoke() {
        (context as? Activity)?.finish()
    }
}

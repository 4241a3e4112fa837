package app.form

import android.content.Intent

/**
 * Closes the activity of a form screen with a result: RESULT_OK with the finished form as JSON
 * (GX_FORM) or RESULT_CANCELED with no data. A fragment already detached closes nothing.
 */
class FormResultTask(
    private val fragment: FormFragment2,
    private val resultCode: Int,
    private val data: Intent?,
) : Runnable {
    override fun run() {
        val activity = fragment.activity ?: return
        activity.setResult(resultCode, data)
        activity.finish()
    }
}

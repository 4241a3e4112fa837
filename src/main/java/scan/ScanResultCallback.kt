package scan

import android.app.Activity
import android.content.Intent
import app.checkout.form.ResultFlow
import ru.sellenex.android.app.ui.HostFragmentActivity

/**
 * The answer of ScanActivity to HostFragmentActivity.scanMeter: a successful scan (RESULT_OK with
 * the "success" extra) completes [result] with that extra; a cancelled scan completes it with null. The host's
 * callback is put back to the empty one, so a late answer goes nowhere.
 */
class ScanResultCallback(
    private val kind: Int,
    private val activity: HostFragmentActivity,
    private val result: ResultFlow
) : (Any?, Any?) -> Unit {
    override fun invoke(resultCode: Any?, data: Any?) {
        activity.scanResultCallback = activity.emptyScanCallback
        val value = if (resultCode == Activity.RESULT_OK) (data as Intent?)?.getStringExtra("success") else null
        result.succeed(value)
    }
}

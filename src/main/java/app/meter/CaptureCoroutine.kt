/*
 * Runs one of three small UI reactions chosen by kind, reading valueState and casting target to
 * whatever that branch needs. A target of the wrong type for the chosen kind throws
 * ClassCastException when run is called.
 */
package app.meter

import app.dialog.CaptureRequest2
import app.fragments.BaseAppFragment
import app.runtime.GxResult
import androidx.compose.runtime.MutableState
import app.dialog2.UiHelper

// kind 0: delayed action while no value is set; 1: publish a recognized reading; otherwise: toggle the fragment's controller
class CaptureCoroutine(
    private val kind: Int,
    private val valueState: MutableState<Any?>,
    private val target: Any
) {
    @Suppress("UNCHECKED_CAST")
    fun run() {
        when (kind) {
            0 -> {
                val value = valueState.value
                // The check is scheduled only when no value is present. After 1000 ms it re-reads
                // dialogVisibleState, so a dialog hidden during the delay gets no onStatusChanged
                // call.
                if (value == null) {
                    val request = target as CaptureRequest2
                    UiHelper.runDelayed(1000L) {
                        if (request.dialogVisibleState.value) {
                            request.onStatusChanged()
                        }
                    }
                }
            }
            1 -> {
                val resultWrapper = valueState.value as GxResult<MRStateResult?>
                // A non-Success result, or a Success holding null, returns without touching
                // target.
                val state = (resultWrapper as? GxResult.Success)?.value ?: return
                val result = state.result
                val masked = result.masked
                val text = result.text
                // Both masked and text must be non-null; otherwise target keeps its previous
                // value.
                if (masked != null && text != null) {
                    (target as MutableState<Any?>).value = MaskedResult(masked, text, state.consum)
                }
            }
            else -> {
                val fragment = target as BaseAppFragment
                val controller = fragment.flashController
                // With no flash controller nothing changes. Otherwise the current Boolean is
                // inverted, so true turns it off.
                if (controller != null) {
                    val next = !(valueState.value as Boolean)
                    controller.setEnabled(next)
                }
            }
        }
    }
}

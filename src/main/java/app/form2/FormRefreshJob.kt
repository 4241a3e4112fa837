/*
 * Refreshes the holder's app, either after a 100 ms wait or followed by re-applying the form held
 * in the current stored result.
 */
package app.form2

import app.runtime.GxResult
import kotlinx.coroutines.delay
import ru.sellenex.api.form.GxForm

class FormRefreshJob(private val holder: CalculatorHolder) {

    suspend fun runAfterSuccess() {
        holder.app.refresh()

        // The result is read after refresh returns, and applyForm runs only when it is a success
        // with a non-null value.
        val currentState = holder.storageErrors.source.formResult.stateFlow.value as GxResult

        (currentState.successOrNull()?.value as GxForm?)?.let { form ->
            holder.applyForm(form)
        }
    }

    suspend fun runWithDelay() {
        delay(100)
        holder.app.refresh()
    }
}

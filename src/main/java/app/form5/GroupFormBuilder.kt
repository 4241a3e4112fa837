/*
 * Builds a form from a single group, calculates it through IGxForm.calc and merges the calculated
 * form back into that group of the source form. An exception thrown by calc is caught by
 * runCatching and becomes a Failure.
 */
package app.form5

import app.messaging.DelegatingHolder
import app.runtime.Failure
import app.runtime.GxResult
import app.util2.ResultWrapper
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.dsl.GxDslExtExtensions
import ru.sellenex.app.api.IGxForm

object GroupFormBuilder {

    suspend fun loadGroupForm(
        holder: DelegatingHolder,
        form: IGxForm,
        groupName: String,
        gxForm: GxForm
    ): GxResult<GxForm> {
        val calcResult = runCatching {
            form.calc(GxDslExtExtensions.makeFormFromGroup(gxForm, groupName), groupName)
        }
        val groupResult = ResultWrapper.fromResult(calcResult)
            .transform { with(GxDslExtExtensions) { gxForm.mergeFormInGroup(it!!, groupName) } }
        // Failures are logged through the holder and still returned to the caller.
        if (groupResult is Failure) {
            holder.logError(null, groupResult.throwable)
        }
        return groupResult
    }
}

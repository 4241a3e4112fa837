/*
 * Calculates one group against the form held in groupForm and, on success, replaces that shared
 * form before handing the result to block.
 */
package app.form5

import app.runtime.GxResult
import app.runtime.Success
import kotlin.jvm.internal.Ref
import ru.sellenex.api.form.GxForm

class FormLoadLambda(
    val block: suspend (GxResult<GxForm>) -> Unit,
    val formLoader: FormLoader,
    val groupName: String,
    val groupForm: Ref.ObjectRef<GxForm>,
) {
    // calculates one group and keeps a successful result as the current form
    suspend operator fun invoke() {
        val result = GroupFormBuilder.loadGroupForm(formLoader.session,
            formLoader.form, groupName, groupForm.element)
        if (result is Success<*>) {
            groupForm.element = result.value as GxForm
        }

        // block also receives failures, and groupForm then stays unchanged.
        block(result)
    }
}

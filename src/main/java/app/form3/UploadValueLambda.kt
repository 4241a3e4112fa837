/*
 * Suspend callback that casts its argument to an uploaded file, reads the current string in
 * valueState, and passes both with owner to applyUploadedFile, the same way for every variant.
 */
package app.form3

import ru.sellenex.api.form.GxFormUploadedFile
import app.form2.FormFieldViewModel

class UploadValueLambda(
    val owner: FormFieldViewModel,
    val valueState: androidx.compose.runtime.State,
    val variant: Int,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(file: Any?) {
        val d = file as GxFormUploadedFile
        val value = valueState.value as String
        FormFieldComponents.applyUploadedFile(owner, value, d)
    }
}

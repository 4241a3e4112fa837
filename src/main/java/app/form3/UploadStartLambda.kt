/*
 * Suspend callback bound to a FormBackgroundViewModel and one field that forwards upload events,
 * choosing dispatchFieldChange or dispatchFieldAction by variant.
 */
package app.form3

import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormUploadedFile
import app.form2.FormBackgroundViewModel

/**
 * Even variants receive an upload id, odd variants an uploaded file.
 */
class UploadStartLambda(
    val owner: FormBackgroundViewModel,
    val field: GxFormField,
    val variant: Int,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(data: Any?) {
        when (variant) {
            0, 2, 4 -> {
                val d = data as String
                // Given id "abc", the value dispatched for field is "startUpload:abc".
                val s = "startUpload:" + d
                owner.dispatchFieldChange(s, field)
            }
            else -> {
                val d = data as GxFormUploadedFile
                val remoteUuid = d.remoteUuid
                // Only the file's remoteUuid is forwarded. Variants such as 6 or 8 also land here.
                owner.dispatchFieldAction(remoteUuid, field)
            }
        }
    }
}

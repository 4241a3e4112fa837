package app.runtime

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import ru.sellenex.api.form.GxForm

// Resolves the non-null files through the owner's file store, then launches the upload flow in this scope.
fun formLoadLambda(
        owner: FormFileUploader,
        formKey: String,
        context: Context,
        items: List<Any?>?,
        form: GxForm?,
        onSuccess: suspend (Any?) -> Unit,
        onFailure: suspend (Any?) -> Unit,
): suspend CoroutineScope.() -> Unit = {
    val fileStore = owner.fileStore
    val files = (items ?: emptyList()).filterNotNull()
    val result = fileStore.pickFilesByExtension(context, formKey, files)
    owner.uploadFilesFlow(formKey, result, form, onSuccess, onFailure).launchIn(this)
}

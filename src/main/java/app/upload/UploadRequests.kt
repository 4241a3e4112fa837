package app.upload

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import ru.sellenex.api.form.GxForm

/** Reads the files a form uploads: picked uris, or the ones a file field holds. */
object UploadRequests {

    suspend fun readFiles(context: Context, uris: List<Uri>): List<UploadFile> =
        uris.map { uri -> UploadFile(null, uri.toString(), displayName(context, uri), uri) }

    /** The field's value lists its files' uris (one per line or comma-separated). */
    suspend fun readFieldFiles(context: Context, form: GxForm, fieldId: String?): List<UploadFile> {
        val field = form.fields?.firstOrNull { it?.id == fieldId } ?: return emptyList()
        val uris = field.value.orEmpty()
            .split('\n', ',')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .map(Uri::parse)
        return readFiles(context, uris).map { it.copy(fieldId = fieldId) }
    }

    /** The name the provider shows for [uri], else its last path part. */
    private fun displayName(context: Context, uri: Uri): String {
        val fromProvider = runCatching {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        }.getOrNull()
        return fromProvider ?: uri.lastPathSegment ?: "file"
    }
}

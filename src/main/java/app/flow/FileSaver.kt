package app.flow

import android.content.Context
import android.net.Uri
import app.runtime.GxResult
import app.upload.FormMode
import io.ktor.client.HttpClient
import io.ktor.utils.io.ByteReadChannel
import ru.sellenex.api.form.GxForm

/** Downloads a file a form offers and stores it where the user can open it. */
interface FileSaver {
    /** Fetches [url] with [method] (and [body]) and reports the stored file's Uri to [callback]. */
    suspend fun download(
        client: HttpClient,
        context: Context,
        url: String,
        method: String,
        permission: String,
        body: GxForm?,
        onlySave: FormMode,
        callback: suspend (GxResult<Uri>) -> Unit,
    )

    /** Writes [content] as [fileName] into the Downloads folder (before API 29). */
    suspend fun writeToDownloads(context: Context, fileName: String, content: ByteReadChannel): Uri

    /** Stores [content] as [fileName] through MediaStore Downloads (API 29 and later). */
    suspend fun insertMediaStoreFile(context: Context, fileName: String, content: ByteReadChannel): Uri
}

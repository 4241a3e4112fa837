/*
 * Downloads a file over HTTP and saves it, either as a FileProvider URI in a Downloads folder or
 * as a MediaStore Downloads entry, then hands the saved URI to the UI. download works out a file
 * name and flattens the form into a map. It then collects receiveFile's results until the first
 * one that is not Loading. receiveFile gets this instance as its FileSaver, which is how the two
 * write methods are reached. On success, onlySave picks whether the URI is shared or opened.
 */
package app.flow

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.FileProvider
import app.runtime.GxResult
import app.runtime.Loading
import app.runtime.Success
import app.upload.FormMode
import app.upload.NotFoundException
import app.upload.receiveFile
import app.util2.AppUtils
import io.ktor.client.HttpClient
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readRemaining
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import kotlinx.io.readByteArray
import ru.sellenex.api.form.GxForm

class GxFileDownloader : FileSaver {

    override suspend fun download(
        client: HttpClient,
        context: Context,
        url: String,
        method: String,
        permission: String,
        body: GxForm?,
        onlySave: FormMode,
        callback: suspend (GxResult<Uri>) -> Unit
    ) {
        // The last path segment is used only when it contains a dot: ".../files/report.pdf" gives
        // "report.pdf", while ".../files/download" or a URL ending in "/" falls back to
        // permission.
        val fileName = url.split("/").last().let {
            if (it.contains(".")) it else permission
        }

        // Only fields with a non-blank id and a value are sent
        val formData = body?.fields
            .orEmpty()
            .mapNotNull { field ->
                val id = field?.id?.takeIf { key -> key.trim().isNotEmpty() }
                val value = field?.value
                // A null body gives an empty map, and when two fields share an id, toMap keeps the
                // later value.
                if (id != null && value != null) id to value else null
            }
            .toMap()

        // Every emission reaches the callback, Loading ones included. first stops collecting at
        // the first other result, and fails with NoSuchElementException if the flow ends with only
        // Loading values.
        val saved = channelFlow<GxResult<Uri>> {
            receiveFile(method, client, url, fileName, this@GxFileDownloader, context, formData)
        }
            .onEach { callback(it) }
            .first { it !is Loading }

        // Only Success leads to a UI handoff; any other terminal result has already reached the
        // caller through the callback.
        when (saved) {
            is Success -> {
                when (onlySave) {
                    FormMode.UseIO -> withContext(Dispatchers.Main) {
                        saved.value.MainDispatchNotifier(context = context)
                    }

                    FormMode.UseSwing -> withContext(Dispatchers.Main) {
                        saved.value.IntentServiceHandler(
                            context = context,
                            fileSaver = this@GxFileDownloader
                        )
                    }
                }
            }

            else -> Unit
        }
    }

    override suspend fun writeToDownloads(
        context: Context,
        fileName: String,
        content: ByteReadChannel
    ): Uri {
        // A failed access check counts as no access. The public Downloads folder is used only when
        // access is granted; otherwise the app's own external Downloads folder is used, or the
        // cache directory when that is unavailable.
        val storage = StoragePermissionHelper.ensureStorageAccess(context).getOrDefault(false)
        val directory = if (storage) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        } else {
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.cacheDir
        }

        val file = File(directory, fileName)

        // The data is written through a FileProvider content URI rather than the File itself, and
        // that URI is what the caller receives.
        val uri = AppUtils.fileProviderAuthority(context).let {
            FileProvider.getUriForFile(context, it, file)
        }

        return try {
            // If the resolver gives no stream, nothing is written and the URI is still returned.
            // Each readRemaining call takes at most 8192 bytes, and the inner loop drains that
            // packet before the channel is checked again.
            context.contentResolver.openOutputStream(uri)?.use {
                var written = 0
                while (!content.isClosedForRead) {
                    val packet = content.readRemaining(8192L)
                    while (!packet.exhausted()) {
                        val bytes = packet.readByteArray()
                        it.write(bytes, 0, bytes.size)
                        written += 8192
                    }
                }
            }
            uri
        } catch (e: Exception) {
            // The error is logged and rethrown, so the caller still sees the failure.
            Log.e("GxFile", e.toString(), e)
            throw e
        }
    }

    override suspend fun insertMediaStoreFile(
        context: Context,
        fileName: String,
        content: ByteReadChannel
    ): Uri {
        // Fallback name with a timestamp, used when the plain name cannot be inserted
        val namePart = fileName.split(".").let {
            // "report.pdf" becomes "report-<millis>.pdf" and "report" becomes "report-<millis>",
            // while a name with two or more dots, such as "a.tar.gz", is kept unchanged.
            when (it.size) {
                1 -> "${it[0]}-${System.currentTimeMillis()}"
                2 -> "${it[0]}-${System.currentTimeMillis()}.${it[1]}"
                else -> fileName
            }
        }

        // Ensure storage access before writing MediaStore
        StoragePermissionHelper.ensureStorageAccess(context).getOrThrow()

        val resolver = context.contentResolver
        // The plain name is tried first, and the timestamped name only when that insert throws
        // IllegalStateException; a null result from the insert that ran becomes NotFoundException.
        val uri = try {
            resolver.insert(
                MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                }
            )
        } catch (_: IllegalStateException) {
            resolver.insert(
                MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, namePart)
                }
            )
        } ?: throw NotFoundException(12)

        return try {
            // The copy uses the same chunked loop as writeToDownloads.
            context.contentResolver.openOutputStream(uri)?.use {
                var written = 0
                while (!content.isClosedForRead) {
                    val packet = content.readRemaining(8192L)
                    while (!packet.exhausted()) {
                        val bytes = packet.readByteArray()
                        it.write(bytes, 0, bytes.size)
                        written += 8192
                    }
                }
            }
            uri
        } catch (e: Exception) {
            Log.e("GxFile", e.toString(), e)
            throw e
        }
    }
}

/** Hands the saved file to the share sheet (ShareUriLambda variant 0). */
private suspend fun Uri.MainDispatchNotifier(context: Context) {
    val share = ShareUriLambda(this, context, null) as suspend (Any?) -> Any?
    kotlinx.coroutines.coroutineScope { share(this) }
}

/**
 * Opens the saved file in an app the user picks (CoroutineTaskLambda kind 0); when no app takes
 * it, [fileSaver] is the fallback.
 */
private suspend fun Uri.IntentServiceHandler(context: Context, fileSaver: FileSaver) {
    CoroutineTaskLambda(this, context, fileSaver, 0).invoke(null)
}

/*
 * Downloads an HTTP response body into a file in app storage, reports percentage progress, and
 * returns the file as a Result. downloadFile first asks the activity for storage permission. It
 * then enqueues the OkHttp request and suspends until the response arrives, names the file from
 * Content-Disposition, and has createDownloadFile clear the target path. The body is streamed
 * through the content resolver to a FileProvider URI. Both the cleared path and the finished file
 * go through scanMediaFile, and errors raised inside the outer try are logged and returned as
 * Result.failure.
 */
package download

import app.barcode.CancelAction
import app.checkout.form.PermissionActivity
import app.firebase.token.ResponseCallback
import app.network.ApiClientManager
import app.network.MimeTypes
import app.util2.ObjectNames
import app.util2.rootMessage
import android.app.Activity
import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import android.util.Log
import androidx.core.content.FileProvider
import com.telrotec.mobile.MobileApplication
import okio.buffer
import okio.sink
import java.io.File
import java.io.IOException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request
import okhttp3.Response

public suspend fun downloadFile(
    apiClientManager: ApiClientManager,
    activity: Activity?,
    request: Request,
    progress: (Int) -> Unit,
): Result<File> {
    // A null or non-PermissionActivity argument throws here, outside the try, so it is not turned
    // into a failed Result.
    val permissionActivity = activity as PermissionActivity
    val storagePermission = permissionActivity.requestStoragePermission()
    if (storagePermission.isFailure) {
        // A denied permission returns before any network call is made.
        return Result.failure(storagePermission.exceptionOrNull()!!)
    }
    return try {
        val okHttpClient = apiClientManager.httpClient
        var currentLength = 0L
        val deferred = okHttpClient.newCall(request)
        // Awaits the response of the enqueued call.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            deferred.enqueue(ResponseCallback(continuation))
            continuation.invokeOnCancellation(CancelAction(deferred, 3))
        }
        try {
        // File name from the Content-Disposition header, else a default.
        val resolvedFileName = null ?: baseFileName(response.header("Content-Disposition")?.split(";")?.firstOrNull { it.substringBefore("=").trim().equals("filename", ignoreCase = true) }?.split("=")?.last()?.replace("\"", "")) ?: "file.pdf"
        val inputFile = createDownloadFile(apiClientManager.application, resolvedFileName)
        val file = FileProvider.getUriForFile(permissionActivity, apiClientManager.settings.fileProviderAuthority, inputFile)
        val responseBody = response.body

        if (response.isSuccessful && responseBody != null) {
            val contentLength = responseBody.contentLength()

            // OkHttp reports -1 when the length is unknown, so progress is sent only for a known
            // positive length.
            if (contentLength > 0) {
                progress(0)
            }

            responseBody.source().use { source ->
                permissionActivity.contentResolver.openOutputStream(file)?.use { outputStream ->
                    val sink = outputStream.sink().buffer()

                    sink.use { bufferedSink ->
                        while (true) {
                            val bytesRead = source.read(bufferedSink.buffer, 8192L)
                            if (bytesRead == -1L) break
                            currentLength += bytesRead
                            // Pushes full buffer segments to the output stream on each pass, so
                            // memory stays bounded instead of holding the whole body.
                            bufferedSink.emitCompleteSegments()
                            if (contentLength > 0) {
                                // Multiplying before dividing keeps integer precision: 4096 of
                                // 16384 bytes gives 25.
                                val percent = ((currentLength * 100) / contentLength).toInt()
                                progress(percent)
                            }
                        }
                    }
                }
            }

            if (contentLength > 0) {
                progress(100)
            }

            Result.success(scanMediaFile(apiClientManager.application.applicationContext, inputFile))
        } else {
            // Covers non-2xx codes and a missing body alike; the outer catch turns this into a
            // failure.
            throw IOException("Ошибка загрузки файла ${response.code} ${responseBody?.let { "" } ?: "Пустой файл"}")
        }
        } finally {
            // Runs even when writing throws, so the connection is released on every path.
            response.body?.close()
        }
    } catch (throwable: Throwable) {
        Log.e(ObjectNames.describeClass(apiClientManager), throwable.rootMessage, throwable)
        Result.failure(throwable)
    }
}

// Keeps only the last path segment of a name, or null if nothing usable remains.
private fun baseFileName(name: String?): String? =
    name?.substringAfterLast('/')?.substringAfterLast('\\')?.trim()
        ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }

/**
 * Uses the first directory available: external downloads, then the external cache, then the
 * internal cache.
 */
public suspend fun createDownloadFile(application: MobileApplication, fileName: String): File {
    val inputFile = File(
        application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?: application.externalCacheDir
            ?: application.cacheDir,
        fileName
    )

    // Creates the file's path itself as a directory along with its parents; the delete below
    // removes that empty directory or an older file, leaving only the parents.
    inputFile.mkdirs()
    // Any error from the delete is swallowed here.
    runCatching {
        inputFile.apply { if (exists()) delete() }
    }
    return scanMediaFile(application, inputFile)
}

/**
 * Resumes only through ScanCompletedListener, which receives the continuation and the file; a name
 * with no known MIME type passes an empty type array.
 */
public suspend fun scanMediaFile(context: Context, file: File): File = suspendCancellableCoroutine { continuation ->
    MimeTypes.extensionsByMimeType
    MediaScannerConnection.scanFile(context,
        arrayOf(file.path),
        when (val mimeType: String? = with(MimeTypes) { file.name.mimeTypeFromNameOrExtension() }) {
            null -> emptyArray()
            else -> arrayOf(mimeType)
        }, ScanCompletedListener(continuation, file))
    continuation.invokeOnCancellation(CancelHandlers.onCancel)
}

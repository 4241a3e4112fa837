package download

import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes a waiting scanMediaFile with the scanned file once the media scanner is done with it.
 */
class ScanCompletedListener(
    private val continuation: CancellableContinuation<File>,
    private val file: File,
) : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        if (continuation.isActive) continuation.resume(file)
    }
}

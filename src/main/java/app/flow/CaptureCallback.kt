/*
 * Handles the still-capture result of a CameraX ImageCapture for CameraUsageActivity. On success
 * it writes the frame as a PNG in camera_images, rotated by the frame's reported rotation, and
 * finishes the activity with the file's content URI as result data. On error it logs and finishes
 * with RESULT_CANCELED, so the activity ends after one capture either way.
 */
package app.flow

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.core.content.FileProvider
import app.util2.AppUtils
import ru.sellenex.medialib.android.CameraUsageActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class CaptureCallback(val activity: CameraUsageActivity) : ImageCapture.OnImageCapturedCallback() {

    override fun onCaptureSuccess(imageProxy: ImageProxy) {
        var dir = activity.filesDir
        dir = File(dir, "camera_images")
        if (!dir.exists()) {
            dir.mkdirs()
        }

        // The name holds the time down to milliseconds, with fields from year to millisecond
        // separated by dashes.
        val timestamp = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale("ru")).format(System.currentTimeMillis())
        val file = File(dir, timestamp + ".png")

        // This URI is computed before the file exists; the write below goes through the content
        // resolver using it.
        val photoUri = FileProvider.getUriForFile(
            activity,
            AppUtils.fileProviderAuthority(activity),
            file
        )

        // The rotation is the one reported with the frame, so width and height may swap: at
        // 90 degrees 4000x3000 becomes 3000x4000.
        val matrix = Matrix()
        matrix.postRotate(imageProxy.imageInfo.rotationDegrees.toFloat())

        try {
            activity.contentResolver.openOutputStream(photoUri)?.use { outputStream ->
                val bitmap = imageProxy.toBitmap()
                val width = bitmap.getWidth()
                val height = bitmap.getHeight()
                // createBitmap with the matrix returns a new, rotated bitmap, and filter true
                // smooths the result. PNG is lossless, so the quality value 90 does not change the
                // output.
                val rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
                rotated.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
            }
        } finally {
            // The frame is closed in finally, so it is released back to CameraX even if decoding
            // or writing throws.
            imageProxy.close()
        }

        val intent = Intent()
        if (photoUri != null) {
            intent.setData(photoUri)
            activity.setResult(Activity.RESULT_OK, intent)
        } else {
            activity.setResult(Activity.RESULT_CANCELED)
        }
        // Finishing hands the result set just above to whoever launched the activity.
        activity.finish()
    }

    /**
     * A capture failure is logged, and the activity then ends with RESULT_CANCELED and no data.
     */
    override fun onError(exception: ImageCaptureException) {
        Log.e("CameraXApp", "Photo capture failed: ${exception.message}", exception)

        val permissions = CameraUsageActivity.REQUIRED_PERMISSIONS

        val intent = Intent()
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}

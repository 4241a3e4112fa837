/*
 * Handles one CameraX still capture for a MeterAnalyzer. On success it rotates the frame, marks
 * the analyzer finished and closed, and writes a JPEG to the external cache. It then stores a
 * photo record, schedules a forced-preview analysis and launches runtimeExit. busyState becomes
 * true on both success and error. On error, only closed is reset to false.
 */
package app.meter

import android.util.Log
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import kotlinx.coroutines.launch
import app.ui6.MrIndicationPhoto
import androidx.compose.runtime.MutableState
import app.dialog2.UiHelper
import app.util2.AppComponent
import java.io.File

class ImageCaptureCallback(
    private val host: MeterAnalyzer,
    private val busyState: MutableState<Boolean>
) : ImageCapture.OnImageCapturedCallback() {

    override fun onCaptureSuccess(image: ImageProxy) {
        val bitmap = image.toBitmap()
        // The bitmap is rotated by this frame's reported rotationDegrees before it is saved.
        val rotated = bitmap.rotateBitmap(image.imageInfo.rotationDegrees)
        host.finished = true
        host.closed = true

        val context = host.context
        val callback = host.meterRecognized
        val meterId = callback.meterId
        // The name is keyed by meterId. For example, meter 42 maps to 42_meter_photo.jpeg in
        // externalCacheDir, so every capture for one meter targets the same path.
        val savePath = "${context.externalCacheDir}${File.separator}${meterId}_meter_photo.jpeg"
        MeterAnalyzer.saveBitmap(savePath, rotated)

        val repo = AppComponent.get(context).photoRepository()
        val filePath = callback.path
        val meterIdStr = callback.meterId.toString()
        val score = callback.score
        val photo = MrIndicationPhoto(
            score,
            filePath,
            meterIdStr,
            savePath
        )
        // The insert runs in the repository's own scope, so this callback does not wait for it.
        repo.scope.launch {
            repo.insert(photo)
        }

        UiHelper.runDelayed(UiHelper.longDelay) {
            host.runAnalysis(forcePreview = true)
        }
        host.scope.launch {
            host.runtimeExit()
        }

        // The proxy is closed only after its bitmap has been extracted.
        image.close()
        busyState.value = true
    }

    override fun onError(exception: ImageCaptureException) {
        busyState.value = true
        // Unlike success, only closed is reset here; finished keeps whatever value it had.
        host.closed = false
        Log.e("CameraContent", "Error capturing image", exception)
    }
}

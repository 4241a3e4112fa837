/*
 * Runs a deferred step chosen by kind, and only kind 7 does anything: once a CameraUsageActivity's
 * camera provider future has completed, it builds the CameraX use cases and binds them to that
 * activity's lifecycle. The activity supplies the view binding, the analysis executor and the
 * optional barcode scanner, and it receives the ImageCapture that is bound.
 */
package callback

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import ru.sellenex.medialib.android.CameraUsageActivity

/**
 * Kind 7: the camera provider is ready. The back camera gets the preview and the photo capture;
 * in "qrcode" mode also an analyzer that hands each frame to the barcode scanner and returns the
 * first code found (extra "result") as the activity's result.
 */
class DispatchingRunnable(private val kind: Int, private val target: Any?, private val owner: Any?) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any kind other than 7 does nothing.
        when (kind) {
            7 -> {
                val activity = owner as CameraUsageActivity
                // get() blocks until the provider future completes, and it throws if that future
                // failed.
                val provider = (target as ListenableFuture<ProcessCameraProvider>).get()
                val preview = Preview.Builder().build().also {
                    it.setSurfaceProvider(activity.viewBinding.viewFinder.surfaceProvider)
                }
                val capture = ImageCapture.Builder().build()
                // This is stored on the activity before binding, so the activity holds the same
                // ImageCapture instance that gets bound below.
                activity.imageCapture = capture
                val useCases = mutableListOf(preview, capture)
                // With a null scanner only the preview and the capture are bound; with a scanner
                // the analysis is added as a third use case.
                val scanner = activity.barcodeScanner
                if (scanner != null) {
                    val analysis = ImageAnalysis.Builder().build()
                    // The analyzer runs on the activity's cameraExecutor, not on the main thread.
                    analysis.setAnalyzer(activity.cameraExecutor) { imageProxy ->
                        val image = imageProxy.image
                        // Every frame must be closed, or ImageAnalysis delivers no further frames,
                        // so a frame without an image is closed at once.
                        if (image == null) {
                            imageProxy.close()
                        } else {
                            // The frame stays open until the scan completes, whether it succeeds
                            // or fails, because the completion listener closes it.
                            scanner.process(InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees))
                                .addOnSuccessListener { codes: List<Barcode> ->
                                    codes.firstOrNull()?.rawValue?.let { value ->
                                        activity.setResult(Activity.RESULT_OK, Intent().putExtra("result", value))
                                        // Only a code with a non-null rawValue ends the activity;
                                        // an empty scan leaves it scanning the next frames.
                                        activity.finish()
                                    }
                                }
                                .addOnCompleteListener { imageProxy.close() }
                        }
                    }
                    useCases.add(analysis)
                }
                try {
                    // Unbinding first removes any use cases already bound to this lifecycle, so
                    // the new set replaces them instead of adding to them.
                    provider.unbindAll()
                    provider.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, *useCases.toTypedArray())
                } catch (e: Exception) {
                    // A binding failure is only logged, and the activity stays open without a
                    // camera.
                    Log.e("CameraUsageActivity", "Use case binding failed", e)
                }
            }
        }
    }
}

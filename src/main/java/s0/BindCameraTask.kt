package s0

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture

/**
 * Named only by the uncalled case 20 of bt.FormLambda (kind 1): once the camera provider is ready,
 * binds the back camera to [owner] with a preview shown in [view] and an analysis that hands frames
 * to [analyzer]; [state] gets the bound camera.
 */
class BindCameraTask(
    private val providerFuture: ListenableFuture<ProcessCameraProvider>,
    private val view: PreviewView,
    private val analyzer: ImageAnalysis.Analyzer,
    private val owner: LifecycleOwner,
    private val controller: LifecycleCameraController,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val provider = providerFuture.get()
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(view.surfaceProvider)
        val analysis = ImageAnalysis.Builder().build()
        analysis.setAnalyzer(ContextCompat.getMainExecutor(view.context), analyzer)
        provider.unbindAll()
        state.value = provider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
    }
}

/*
 * Shows a camera preview screen, set up in onCreate, which inflates the layout, checks that the
 * capture button, centre guideline and preview view exist, and fills the binding by hand. The
 * SETTINGS intent extra picks the mode, and only "qrcode" creates an ML Kit barcode scanner.
 * Camera startup waits on permissions: if all are held, a listener goes on the camera provider
 * future at once; otherwise permissionLauncher asks, and onPermissionsResult checks again or
 * finishes. onDestroy releases the executor and the scanner made in onCreate.
 */
package ru.sellenex.medialib.android

import actions.ClickAction
import actions.SuspendAction
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import binding.CameraUsageBinding
import app.callback.DispatchingCallback
import app.callback.PermissionsResultHandler
import callback.DispatchingRunnable
import com.telrotec.mobile.R
import app.events.AppEvents
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.runtime.GxResult
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning

class CameraUsageActivity : AppCompatActivity(), PermissionsResultHandler {

    lateinit var viewBinding: CameraUsageBinding
    /**
     * Stays null unless the activity was opened in "qrcode" mode.
     */
    var barcodeScanner: BarcodeScanner? = null
    var imageCapture: ImageCapture? = null
    lateinit var cameraExecutor: ExecutorService
    /**
     * Registered in a field initializer, so the registration exists before the activity starts,
     * which the Activity Result API requires; the granted map goes to DispatchingCallback.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { DispatchingCallback(this, 7).accept(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent, so the root view becomes the content view itself.
        val view: View = layoutInflater.inflate(R.layout.camera_usage_layout_activity, null, false)

        // id always names the view being checked, so the exception reports the first one missing;
        // for example, if the button is found but the guideline is not, id is vertical_centerline.
        var id = R.id.image_capture_button
        val button = ViewBindings.findChildViewById<Button>(view, R.id.image_capture_button)
        if (button != null) {
            id = R.id.vertical_centerline
            if (ViewBindings.findChildViewById<Guideline>(view, R.id.vertical_centerline) != null) {
                id = R.id.viewFinder
                val previewView = ViewBindings.findChildViewById<PreviewView>(view, R.id.viewFinder)
                if (previewView != null) {
                    // The layout root must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    val constraintLayout: ConstraintLayout = view as ConstraintLayout
                    val binding = CameraUsageBinding()
                    binding.root = constraintLayout
                    binding.imageCaptureButton = button
                    binding.viewFinder = previewView
                    viewBinding = binding
                    setContentView(constraintLayout)

                    val usage: String? = intent.getStringExtra("SETTINGS")
                    // A missing extra (null) or any other value leaves the button caption as it is
                    // and creates no scanner.
                    if (usage == "qrcode") {
                        (viewBinding.imageCaptureButton as Button).text = "Закрыть"
                        this.barcodeScanner = BarcodeScanning.getClient()
                    }

                    // The camera is started only when every permission is granted; otherwise they are requested.
                    if (REQUIRED_PERMISSIONS.all { ContextCompat.checkSelfPermission(baseContext, it) == 0 }) {
                        // The listener is called on the main thread once the provider future
                        // completes; DispatchingRunnable decides what runs then.
                        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
                        cameraProviderFuture.addListener(
                            DispatchingRunnable(7, cameraProviderFuture, this),
                            ContextCompat.getMainExecutor(this)
                        )
                    } else {
                        this.permissionLauncher.launch(REQUIRED_PERMISSIONS)
                    }

                    (viewBinding.imageCaptureButton as Button).setOnClickListener(ClickAction(0, usage, this))
                    // Single worker thread, shut down in onDestroy.
                    cameraExecutor = Executors.newSingleThreadExecutor()
                    return
                }
            }
        }
        // Reached only when one of the three views is missing; viewBinding stays unset.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

    /** The permission request's answer (DispatchingCallback kind 7): the camera starts once all are granted. */
    override fun onPermissionsResult(granted: Map<String, Boolean>) {
        // The granted map is not read; each permission is queried again, and 0 is
        // PackageManager.PERMISSION_GRANTED.
        if (REQUIRED_PERMISSIONS.all { ContextCompat.checkSelfPermission(baseContext, it) == 0 }) {
            val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
            cameraProviderFuture.addListener(
                DispatchingRunnable(7, cameraProviderFuture, this),
                ContextCompat.getMainExecutor(this)
            )
        } else {
            // If any permission is refused, the activity closes instead of showing a preview with
            // no camera.
            Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onDestroy() {
        // The state value is cast to GxResult, so any other type throws here, before
        // super.onDestroy runs.
        if (!(AppEvents.state.value as GxResult<*>).isStarted()) {
            // Launched on the main dispatcher in a new scope, so it is not cancelled with this
            // activity.
            CoroutineScope(Dispatchers.Main).launch(block = SuspendAction(2, null))
        }
        super.onDestroy()
        // shutdown lets queued tasks finish but accepts no new ones.
        cameraExecutor.shutdown()
        // The ?. call skips the close when no scanner was created.
        barcodeScanner?.close()
    }

    companion object {

        @JvmField
        val REQUIRED_PERMISSIONS: Array<String>

        init {
            val permissions = mutableListOf("android.permission.CAMERA")
            // On API 28 and below the array has two entries, CAMERA and WRITE_EXTERNAL_STORAGE;
            // from API 29 on it holds CAMERA only.
            if (Build.VERSION.SDK_INT <= 28) {
                permissions.add("android.permission.WRITE_EXTERNAL_STORAGE")
            }
            REQUIRED_PERMISSIONS = permissions.toTypedArray()
        }
    }
}

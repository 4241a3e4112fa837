package ru.sellenex.medialib.android

import actions.ClickAction
import actions.SuspendAction
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.c1_2
import binding.CameraUsageBinding
import app.callback.DispatchingCallback
import callback.DispatchingRunnable
import com.telrotec.mobile.R
import events.AppEvents
import g0.s0_2
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import k.l
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.dh_2
import app.util2.gf_2
import app.util2.we_2
import runtime.StartState
import tf.a_2
import tf.b_2
import tf.c_2
import tf.f_2

class CameraUsageActivity : l() {

    lateinit var viewBinding: CameraUsageBinding
    var barcodeScanner: c_2? = null
    var imageCapture: s0_2? = null
    lateinit var cameraExecutor: ExecutorService
    val permissionLauncher = registerForActivityResult(c1_2(5), DispatchingCallback(this, 7))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent; the root must be a ConstraintLayout for the cast below.
        val view: View = layoutInflater.inflate(R.layout.camera_usage_layout_activity, null, false)

        // id tracks the view being checked, so the exception below names the first missing one.
        var id = R.id.image_capture_button
        val button = we_2.e(R.id.image_capture_button, view) as Button?
        if (button != null) {
            id = R.id.vertical_centerline
            if (we_2.e(R.id.vertical_centerline, view) as Guideline? != null) {
                id = R.id.viewFinder
                val previewView = we_2.e(R.id.viewFinder, view) as PreviewView?
                if (previewView != null) {
                    val constraintLayout: ConstraintLayout = view as ConstraintLayout
                    val binding = CameraUsageBinding()
                    binding.root = constraintLayout
                    binding.imageCaptureButton = button
                    binding.viewFinder = previewView
                    viewBinding = binding
                    setContentView(constraintLayout)

                    // A null or unrecognised "SETTINGS" value leaves barcodeScanner null; the same
                    // value is handed to the click action.
                    val usage: String? = intent.getStringExtra("SETTINGS")
                    if (usage == "qrcode") {
                        (viewBinding.imageCaptureButton as Button).text = "Закрыть"
                        val complex = nf.f_2.c().a(b_2::class.java) as b_2
                        val scannerTask = complex.a.r(c_2.w) as f_2
                        val executor = complex.b.a.get() as Executor
                        this.barcodeScanner = c_2(
                            scannerTask,
                            executor,
                            dh_2.c(
                                if (a_2.c())
                                "barcode-scanning"
                                else "play-services-mlkit-barcode-scanning"
                            )
                        )
                    }

                    // The camera is started only when every permission is granted; otherwise they are requested.
                    if (REQUIRED_PERMISSIONS.all { s5.c_2.a(baseContext, it) == 0 }) {
                        val cameraProviderFuture = gf_2.g(this)
                        cameraProviderFuture.a(
                            DispatchingRunnable(7, cameraProviderFuture, this),
                            s5.c_2.d(this)
                        )
                    } else {
                        // Every permission in REQUIRED_PERMISSIONS is requested together, even
                        // those already granted.
                        this.permissionLauncher.a(REQUIRED_PERMISSIONS)
                    }

                    (viewBinding.imageCaptureButton as Button).setOnClickListener(ClickAction(0, usage, this))
                    cameraExecutor = Executors.newSingleThreadExecutor()
                    return
                }
            }
        }
        // Reached only when a required view is absent; the message gives its resource name.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

    override fun onDestroy() {
        // Unless the app state reports started, a suspend action is launched on the main
        // dispatcher when this screen is destroyed.
        if (!(AppEvents.state.value as StartState).isStarted()) {
            CoroutineScope(Dispatchers.Main).launch(block = SuspendAction(2, null))
        }
        super.onDestroy()
        // Runs after super.onDestroy; cameraExecutor is assigned only at the end of a fully
        // successful onCreate.
        cameraExecutor.shutdown()
    }

    companion object {

        @JvmField
        val REQUIRED_PERMISSIONS: Array<String>

        init {
            val permissions = mutableListOf("android.permission.CAMERA")
            // Storage write permission is requested only on API 28 and below.
            if (Build.VERSION.SDK_INT <= 28) {
                permissions.add("android.permission.WRITE_EXTERNAL_STORAGE")
            }
            REQUIRED_PERMISSIONS = permissions.toTypedArray()
        }
    }
}

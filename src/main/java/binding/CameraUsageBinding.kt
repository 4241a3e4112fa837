package binding

import android.widget.Button
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of camera_usage_layout_activity that CameraUsageActivity binds by hand. */
class CameraUsageBinding {
    lateinit var root: ConstraintLayout
    lateinit var imageCaptureButton: Button
    lateinit var viewFinder: PreviewView
}

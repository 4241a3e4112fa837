package actions

import android.view.View
import androidx.core.content.ContextCompat
import app.flow.CaptureCallback
import ru.sellenex.medialib.android.CameraUsageActivity

/**
 * Kind 0 is CameraUsageActivity's button: in "qrcode" mode it closes the scanner (a found code
 * closes it by itself); otherwise it takes the photo, which CaptureCallback saves and returns.
 */
class ClickAction(private val kind: Int, private val usage: String?, private val activity: CameraUsageActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> if (usage == "qrcode") {
                activity.finish()
            } else {
                activity.imageCapture?.takePicture(ContextCompat.getMainExecutor(activity), CaptureCallback(activity))
            }
        }
    }
}

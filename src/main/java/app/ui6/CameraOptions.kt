/*
 * A preference click listener that opens the certificate screen by posting navigation through the
 * default EventBus. Its companion exposes the camera2 zoom and stream-use-case keys as static
 * accessors.
 */
package app.ui6

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import androidx.preference.Preference
import app.button.MessageHelper
import app.button.ScreenState
import org.greenrobot.eventbus.EventBus

class CameraOptions(val index: Int) : Preference.OnPreferenceClickListener {

    companion object {
        @JvmStatic
        fun zoomRatioRange() = CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE

        @JvmStatic
        fun zoomRatio() = CaptureRequest.CONTROL_ZOOM_RATIO

        @JvmStatic
        fun streamUseCases() = CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES
    }

    override fun onPreferenceClick(preference: Preference): Boolean {

        val dispatcher = EventBus.getDefault()
        MessageHelper.navigate(dispatcher, ScreenState.CERTIFICATE, null)
        // Returning true marks the click as handled.
        return true
    }

}

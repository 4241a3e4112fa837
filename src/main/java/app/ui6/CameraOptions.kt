package app.ui6

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import androidx.preference.Preference
import app.button.MessageHelper
import app.button.ScreenState

class CameraOptions(val index: Int) : k7.l, ee.e_2 {

    /**
     * These return camera2 keys. The zoom ratio keys need API 30, and
     * SCALER_AVAILABLE_STREAM_USE_CASES needs API 33.
     */
    companion object {
        @JvmStatic
        fun zoomRatioRange() = CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE

        @JvmStatic
        fun zoomRatio() = CaptureRequest.CONTROL_ZOOM_RATIO

        @JvmStatic
        fun streamUseCases() = CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES
    }

    /**
     * A preference click opens the certificate screen. The preference itself is not read.
     */
    override fun q(preference: Preference) {

        val dispatcher = mr.d_2.b()
        MessageHelper.navigate(dispatcher, ScreenState.CERTIFICATE, null)
    }

    override fun i(container: a1.a_2): Any {
        val versions = container.g(ee.r_2.a(xe.a_2::class.java))
        // Shared registrar, created once under a lock
        var registrar = xe.c_2.e
        if (registrar == null) {
            synchronized(xe.c_2::class.java) {
                // Re-read inside the lock, so threads racing past the first null check create only
                // one instance.
                registrar = xe.c_2.e
                if (registrar == null) {
                    registrar = xe.c_2(0.toByte(), 0)
                    xe.c_2.e = registrar
                }
            }
        }
        return xe.b_2(versions, registrar)
    }
}

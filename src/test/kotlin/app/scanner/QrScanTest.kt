/*
 * Runs scanQrCode on the main dispatcher against a plain AppCompatActivity, then plays the
 * camera's part. The started CameraUsageActivity is built from the requested intent and fed
 * bitmaps through ImageSupply. A blank frame must leave the camera open. A frame drawn from a
 * ZXing QR code must finish it, and its result, passed back to the host, completes scanQrCode with
 * a GxResult.Success holding the encoded text.
 */
package app.scanner

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.camera.core.ImageSupply
import app.runtime.GxResult
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.appcompat.app.AppCompatActivity
import ru.sellenex.medialib.android.CameraUsageActivity
import testing.waitFor

/** A form's QR scan (scanQrCode → CameraUsageActivity "qrcode" → the camera → ZXing). */
@RunWith(RobolectricTestRunner::class)
class QrScanTest {
    @Test
    fun scansACodeAndIgnoresFramesWithout() {
        // ImageSupply is reset first, so no frame or state from an earlier use in the same JVM
        // reaches this scan.
        ImageSupply.reset()
        // What the manifest's MlKitInitProvider does on a device (Robolectric starts no providers).
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Camera permission is granted before scanning starts.
        shadowOf(host.application).grantPermissions(android.Manifest.permission.CAMERA)
        val scan = CoroutineScope(Dispatchers.Main).async { scanQrCode(host) }
        // Idling the main looper lets the async block run until it has started the camera activity
        // for a result.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(host).nextStartedActivityForResult
        val camera = Robolectric.buildActivity(CameraUsageActivity::class.java, started.intent).setup().get()
        ImageSupply.offerFrame(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
        waitFor { host }
        assertFalse(camera.isFinishing)
        ImageSupply.offerFrame(qr("4410777"))
        waitFor { camera.takeIf { it.isFinishing } }
        // Robolectric does not pass the camera's result back to the host by itself, so the
        // camera's result code and intent are handed over with receiveResult.
        shadowOf(host).receiveResult(started.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        // The Deferred is polled until it has completed, since getCompleted throws if called
        // before that.
        val result = waitFor { scan.takeIf { it.isCompleted } }.getCompleted()
        assertEquals("4410777", (result as GxResult.Success).value)
    }

    private fun qr(text: String): Bitmap {
        // encode returns a 200 by 200 BitMatrix; each set bit becomes a black pixel and every
        // other one white, so the bitmap matches the matrix exactly.
        val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        return Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
            for (x in 0 until 200) for (y in 0 until 200) setPixel(x, y, if (bits[x, y]) Color.BLACK else Color.WHITE)
        }
    }
}

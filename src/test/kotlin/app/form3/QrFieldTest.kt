/*
 * Follows a QR scan from the form's button to the field's value. Clicking the button starts an
 * activity for result. The test builds CameraUsageActivity from that intent, feeds it one frame
 * drawn from an encoded QR code, and hands the camera's result code and intent back to the form's
 * activity. The scanned text is then read from the form that the FormFragment's navigator holds.
 */
package app.form3

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import androidx.camera.core.ImageSupply
import app.form.FormFragment
import app.runtime.valueOrNull
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.dsl.GxDslExtensions.getFieldById
import ru.sellenex.medialib.android.CameraUsageActivity
import testing.fieldsActivity
import testing.fieldsClick
import testing.forms2OpenScreen
import testing.waitFor

/** A form's QR action (ButtonComponents.ActionButton → FormViewModel → scanQrCode → CameraUsageActivity "qrcode"). */
@RunWith(RobolectricTestRunner::class)
class QrFieldTest {
    @Test
    fun qrCodeIsScannedIntoTheField() {
        ImageSupply.reset()
        // ML Kit's context is initialized here, ahead of the camera screen that the scan builds.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val screen = forms2OpenScreen("fields-app", "Сканировать QR-код")
        val activity = fieldsActivity(screen)
        fieldsClick(screen, "Сканировать QR-код")
        val started = waitFor { shadowOf(activity).nextStartedActivityForResult }
        assertEquals("qrcode", started.intent.getStringExtra("SETTINGS"))
        // Robolectric does not launch started activities, so the camera screen is built by hand
        // from the captured intent.
        val camera = Robolectric.buildActivity(CameraUsageActivity::class.java, started.intent).setup().get()
        val bits = QRCodeWriter().encode("4410777", BarcodeFormat.QR_CODE, 200, 200)
        ImageSupply.offerFrame(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
            // bits[x, y] is true for a dark module, so each of the 200×200 pixels is painted black
            // or white to match the encoded matrix.
            for (x in 0 until 200) for (y in 0 until 200) setPixel(x, y, if (bits[x, y]) Color.BLACK else Color.WHITE)
        })
        waitFor { camera.takeIf { it.isFinishing } }
        // The camera's result code and intent are delivered as the reply to the captured request,
        // which Robolectric would not do by itself.
        shadowOf(activity).receiveResult(started.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        val session = activity.supportFragmentManager.fragments.filterIsInstance<FormFragment>().first().navigator
        // The chain goes navigator, current destination, network state, form; any null along it
        // keeps waitFor polling until the scan field holds 4410777.
        waitFor { (session!!.regularDestination()?.current?.value?.network?.state?.value?.valueOrNull() as? GxForm)?.getFieldById("scan")?.value?.takeIf { it == "4410777" } }
    }
}

/*
 * Runs a scan from the host's scanMeter through ScanActivity and back. It uses the same setup as
 * the photo screen: IMAGE mode, both model files and StandInMeterNative. scanMeter runs in a
 * Main-dispatcher coroutine that waits for the activity result, which the test supplies by
 * building ScanActivity from the captured intent and returning its result. Ten frames at 0.96
 * confidence must leave the scan open, frames at 0.99 must finish it, and the reading is then read
 * from the meter's stored recognizedFixed.
 */
package app.meter

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import androidx.camera.core.ImageSupply
import app.util2.AppComponent
import java.io.File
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
import prefs.PreferenceNames
import ru.sellenex.android.app.ui.ScanActivity
import ru.sellenex.ml.MeterRecognizer
import ru.sellenex.ml.StandInMeterNative
import testing.mainScreen
import testing.runApp
import testing.waitFor

/** The scan screen: HostFragmentActivity.scanMeter opens ScanActivity, whose camera frames reach the recognizer; a reading is taken only above the accuracy gate. */
@RunWith(RobolectricTestRunner::class)
class ScanScreenTest {
    @Test
    fun scanTakesAReadingOnlyAboveTheAccuracyGate() {
        val ctx = RuntimeEnvironment.getApplication()
        ImageSupply.reset()
        shadowOf(ctx).grantPermissions(Manifest.permission.CAMERA)
        ctx.getSharedPreferences(PreferenceNames.defaultName(ctx), 0).edit().putString("app_ml_mode", "IMAGE").commit()
        listOf(MeterRecognizer.SEGMENT_MODEL_FILE, MeterRecognizer.YOLO_MODEL_FILE).forEach { File(ctx.cacheDir, it).writeText("model") }
        val recognizer = StandInMeterNative.install()
        val host = mainScreen("+79000000012", "secret12") // its own meter: a taken reading stays on the stand-in
        val meters = AppComponent.get(host).indicationRepository()
        // single fails unless this account has exactly one counter group.
        val group = runApp { meters.requestCounters(true).value!!.single() }
        // The route carries the group id and meter 1201; the call suspends until the scan's result
        // is delivered below.
        val scanned = CoroutineScope(Dispatchers.Main).async { host.scanMeter("neuro_meter/${group.groupId}/1201") }
        val started = waitFor { shadowOf(host).nextStartedActivityForResult }
        val scan = Robolectric.buildActivity(ScanActivity::class.java, started.intent).setup().get()
        val frame = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY) }
        var frames = 0
        recognizer.expectAny("015240.0", 0.96f) // below the accuracy gate: these frames never give a reading
        // Each poll offers one frame and counts it, 100 ms apart, and the wait ends with the tenth
        // frame.
        waitFor(stepMs = 100) { ImageSupply.offerFrame(frame); (++frames).takeIf { it >= 10 } }
        assertFalse(scan.isFinishing)
        recognizer.expectAny("015245.6", 0.99f)
        // A frame is offered on every poll until ScanActivity finishes itself.
        waitFor { ImageSupply.offerFrame(frame); scan.takeIf { it.isFinishing } }
        // Robolectric does not return results by itself, so ScanActivity's code and intent are
        // handed to the host as the reply to the captured request.
        shadowOf(host).receiveResult(started.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        waitFor { scanned.takeIf { it.isCompleted } }
        // The meter is fetched again on each poll until recognizedFixed is non-null.
        val fixed = waitFor { runApp { meters.fetchCounter(group.groupId, false) }.findMeter("1201").params.recognizedFixed }
        assertEquals("15245.6", fixed.toString()) // with the meter's one decimal
    }
}

/*
 * Shows that the photo screen fixes a meter reading at a high recognizer confidence and not at a
 * low one. The setup picks IMAGE mode in the default preferences, writes both model files to the
 * cache, installs StandInMeterNative, and posts meter 101 as a sticky event before
 * PhotoShowFragment is added. Frames are then pushed through ImageSupply at two confidence levels,
 * and the meter is fetched again each time to see whether recognizedFixed was set.
 */
package app.meter

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.camera.core.ImageSupply
import app.button.MessageCounterForShotPhoto
import app.ui6.MeterHolder
import prefs.PreferenceNames
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.appcompat.app.AppCompatActivity
import ru.sellenex.ml.MeterRecognizer
import ru.sellenex.ml.StandInMeterNative
import testing.runApp
import testing.signedIn
import testing.waitFor

/** The meter photo screen (PhotoShowFragment): camera frames → MeterAnalyzer → MeterRecognizer. */
@RunWith(RobolectricTestRunner::class)
class MeterPhotoTest {
    @Test
    fun recognizerReadsTheMeter() {
        val ctx = RuntimeEnvironment.getApplication()
        ImageSupply.reset()
        val session = signedIn()
        shadowOf(ctx).grantPermissions(Manifest.permission.CAMERA)
        ctx.getSharedPreferences(PreferenceNames.defaultName(ctx), 0).edit().putString("app_ml_mode", "IMAGE").commit()
        // The files only need to exist; each one holds just the word "model".
        listOf(MeterRecognizer.SEGMENT_MODEL_FILE, MeterRecognizer.YOLO_MODEL_FILE).forEach { File(ctx.cacheDir, it).writeText("model") }
        val recognizer = StandInMeterNative.install()
        val repo = session.indicationRepository()
        val group = runApp { repo.requestCounters(true).value!!.first { g -> g.meters.list.any { it.id == "101" } } }
        // postSticky keeps the event for subscribers that register later, so it must come before
        // the fragment is added.
        EventBus.getDefault().postSticky(MessageCounterForShotPhoto(MeterHolder(group.findMeter("101"))))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, app.ui6.PhotoShowFragment()).commitNow()
        val frame = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY) }
        recognizer.expectAny("00130.500", 0.5f)
        // The main looper is idled after each frame, so the work that frame posted runs before the
        // next one arrives.
        repeat(3) { ImageSupply.offerFrame(frame); shadowOf(Looper.getMainLooper()).idle() }
        // At 0.5 confidence, three frames leave recognizedFixed null on the meter fetched again.
        assertNull(runApp { repo.fetchCounter(group.groupId, false) }.findMeter("101").params.recognizedFixed)
        recognizer.expectAny("00130.500", 0.99f)
        // idleFor also moves the clock 300 ms per frame while it runs the tasks that fall due.
        repeat(3) { ImageSupply.offerFrame(frame); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)) }
        val fixed = waitFor { runApp { repo.fetchCounter(group.groupId, false) }.findMeter("101").params.recognizedFixed }
        // compareTo ignores scale, so the reading 00130.500, stored as 130.500, compares equal to
        // 130.5.
        assertEquals(0, fixed.bigDecimal.compareTo(java.math.BigDecimal("130.5")))
    }
}

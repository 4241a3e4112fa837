/*
 * Drives a photo capture and two document picks against Robolectric activities and checks the
 * results that come back. The camera half gives ImageSupply a blue 40×30 bitmap and a 90°
 * rotation, clicks the capture button and decodes the saved image through the result URI. The
 * picking half starts FilePicker in a Main-dispatcher coroutine, answers its ACTION_OPEN_DOCUMENT
 * request by hand with receiveResult, and inspects the Result the coroutine completes with.
 */
package app.flow

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ImageSupply
import androidx.core.content.FileProvider
import com.telrotec.mobile.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.sellenex.medialib.android.CameraUsageActivity
import testing.freshFileProvider
import testing.waitFor

/** Take a photo (CameraUsageActivity → CaptureCallback → FileProvider) and pick a document (FilePicker). */
@RunWith(RobolectricTestRunner::class)
class CameraFilesTest {
    @Test
    fun photoIsSavedAndADocumentIsPicked() {
        freshFileProvider()
        val ctx = RuntimeEnvironment.getApplication()
        shadowOf(ctx).grantPermissions(android.Manifest.permission.CAMERA)
        // The reset comes before the rotation and photo are set, so this capture only sees the
        // values set on the next lines.
        ImageSupply.reset()
        ImageSupply.setRotationDegrees(90)
        ImageSupply.setPhoto(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) })
        val camera = Robolectric.buildActivity(CameraUsageActivity::class.java, Intent(ctx, CameraUsageActivity::class.java)).setup().get()
        camera.findViewById<View>(R.id.image_capture_button).performClick()
        waitFor { camera.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        val photo = ctx.contentResolver.openInputStream(shadowOf(camera).resultIntent.data!!)!!.use(BitmapFactory::decodeStream)
        // The bitmap is 40 wide and 30 high; with the 90° rotation set above, the saved photo is
        // expected to be 30 wide and 40 high, width and height swapped.
        assertEquals(30 to 40, photo.width to photo.height)

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val doc = File(ctx.filesDir, "act.pdf").apply { writeText("%PDF-1.4") }
        // async returns at once while the picker suspends until a result arrives, so the pick must
        // start before waitFor looks for its request.
        val picked = CoroutineScope(Dispatchers.Main).async { FilePicker().pickFilesByExtension(host, "FILE_FIELD", listOf("pdf")) }
        val request = waitFor { shadowOf(host).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        // The URI is built with the app's own FileProvider authority, so it points at the act.pdf
        // file written above.
        val uri = FileProvider.getUriForFile(ctx, app.util2.AppUtils.fileProviderAuthority(ctx), doc)
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        // getOrThrow turns a failure Result into an exception, so the test fails with the picker's
        // own cause.
        val files = waitFor { picked.takeIf { it.isCompleted } }.getCompleted().getOrThrow()
        assertEquals(listOf("FILE_FIELD" to "act.pdf"), files.map { it.fieldId to it.name })
        // A picked document whose provider gives no cursor comes back as a failure result.
        val lost = CoroutineScope(Dispatchers.Main).async { FilePicker().pickFilesByExtension(host, "FILE_FIELD", listOf("pdf")) }
        // The second request is awaited inline and answered with a URI whose authority no provider
        // in the app serves.
        shadowOf(host).receiveResult(waitFor { shadowOf(host).nextStartedActivityForResult }.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://gone.example/act.pdf")))
        assertTrue(waitFor { lost.takeIf { it.isCompleted } }.getCompleted().isFailure)
    }
}

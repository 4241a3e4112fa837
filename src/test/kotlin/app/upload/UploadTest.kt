/*
 * Uploads a file picked for a form field, then opens it again. A text file in the app's files
 * directory is exposed through the FileProvider and sent by UploadFlows.upload with the signed-in
 * sync manager's HTTP client and endpoint; the last value event is the server's record of the
 * file. That record goes to uploadFile, which must start a chooser whose wrapped view intent reads
 * back the same text.
 */
package app.upload

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.runtime.EventValue
import app.util2.AppUtils
import java.io.File
import kotlinx.coroutines.flow.toList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sellenex.api.form.GxFormUploadedFile
import testing.freshFileProvider
import testing.runApp
import testing.signedIn
import testing.waitFor

/** A form's file goes to stubs/backend as multipart (UploadFlows); opening it downloads it and opens it in an app the user picks. */
@RunWith(RobolectricTestRunner::class)
class UploadTest {
    @Test
    fun uploadThenOpen() {
        freshFileProvider()
        val files = signedIn().presenter.syncManager
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val doc = File(host.filesDir, "act.txt").apply { writeText("акт сверки") }
        val uri = FileProvider.getUriForFile(host, AppUtils.fileProviderAuthority(host), doc)
        val picked = MediaLibFileResult("FILE_FIELD", "1", "act.txt", uri)
        // toList collects the flow's events until it completes; only the last EventValue is used,
        // and getOrThrow fails the test if it holds an error.
        val events = runApp {
            UploadFlows.upload(files.httpClient, files.endpoint, mapOf("FIELD_ID" to "FILE_FIELD"), listOf(picked), { }, { }).toList()
        }
        val uploaded = events.filterIsInstance<EventValue>().last().value.getOrThrow() as GxFormUploadedFile
        runApp { files.uploadFile(host, uploaded) }
        val chooser = waitFor { shadowOf(host.application).nextStartedActivity }
        val opened = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("акт сверки", host.contentResolver.openInputStream(opened.data!!)!!.reader().readText())
    }
}

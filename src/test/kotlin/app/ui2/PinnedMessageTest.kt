package app.ui2

import android.view.View
import android.widget.TextView
import com.telrotec.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.mainScreen
import testing.waitFor

/** The home screen's pinned-message banner shows the first unread message; closing it marks it read and shows the next. */
@RunWith(RobolectricTestRunner::class)
class PinnedMessageTest {
    @Test
    fun bannerShowsThePinnedMessageAndCloses() {
        val host = mainScreen()
        val text = waitFor { host.findViewById<TextView?>(R.id.pinnedMessage)?.takeIf { it.isShown && it.text.isNotEmpty() } }
        assertEquals("Плановое отключение", text.text.toString())
        host.findViewById<View>(R.id.pinnedCloseImage).performClick()
        waitFor { text.text.toString().takeIf { it == "Показания" } }
    }
}

package app.ui2

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.sellenex.android.app.ui.HostFragmentActivity
import testing.pushComposeTexts
import testing.pushSignIn
import testing.waitFor

/** Issue 6: the main screen's ComposeHostLayout shows the server's messages as a stack of cards. */
@RunWith(RobolectricTestRunner::class)
class MessageStackTest {
    @Test
    fun mainScreenShowsServerMessagesAsCards() {
        val host = Robolectric.buildActivity(HostFragmentActivity::class.java, pushSignIn()).setup().get()
        waitFor { pushComposeTexts(host.window.decorView).takeIf { "Плановое отключение" in it } }
    }
}

package app.ui2

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.pushComposeTexts
import testing.mainScreen
import testing.waitFor

/** The main screen's ComposeHostLayout shows the server's messages as a stack of cards. */
@RunWith(RobolectricTestRunner::class)
class MessageStackTest {
    @Test
    fun mainScreenShowsServerMessagesAsCards() {
        val host = mainScreen()
        waitFor { pushComposeTexts(host.window.decorView).takeIf { "Плановое отключение" in it } }
    }
}

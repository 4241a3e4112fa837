package app.ui5

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.fieldsClick
import testing.shellDrawerOpen
import testing.shellOpen
import testing.shellShows
import testing.waitFor

/**
 * The form app's own shell (showRootContent → UIApplication) around the stand-in's "shell-app", opened by its
 * in-app link with its header (ScreenMode.SCAFFOLD):
 * the top bar's menu button opens the drawer (ScreenLayout → showDrawer) with the app's DRAWER state.
 * A class of its own: a second Compose screen in one JVM stays blank.
 */
@RunWith(RobolectricTestRunner::class)
class AppShellDrawerTest {
    @Test
    fun theMenuButtonOpensTheDrawerWithTheDrawerState() {
        val (root, _) = shellOpen("shell-app", "Имя")
        fieldsClick(root, "\u2630")
        waitFor { shellDrawerOpen(root).takeIf { it } }
        shellShows(root, "Справка")
    }
}

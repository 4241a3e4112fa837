package app.ui5

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.runApp
import testing.shellOpen
import testing.shellShows
import testing.waitFor

/**
 * The form app's own shell (showRootContent → UIApplication) around the stand-in's "shell-app", opened by its
 * in-app link with its header (ScreenMode.SCAFFOLD):
 * a BOTTOM_SHEET state opens in the bottom sheet (UIOverlay).
 * A class of its own: a second Compose screen in one JVM stays blank.
 */
@RunWith(RobolectricTestRunner::class)
class AppShellSheetTest {
    @Test
    fun aBottomSheetStateOpensInTheSheet() {
        val (_, app) = shellOpen("shell-app", "Имя")
        runApp { app.navigateTo(null, "details") }
        shellShows(waitFor { ShadowDialog.getLatestDialog()?.window?.decorView }, "Заметка")
    }
}

package app.ui5

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.fieldsClick
import testing.shellOpen
import testing.shellShows

/**
 * The form app's own shell (showRootContent → UIApplication) around the stand-in's "shell-app", opened by its
 * in-app link with its header (ScreenMode.SCAFFOLD):
 * the bottom bar (UIScaffold's FormFieldRenderer3 variant 2) shows a state's badge (the form's BADGE count) and switches
 * between its two root states.
 * A class of its own: a second Compose screen in one JVM stays blank.
 */
@RunWith(RobolectricTestRunner::class)
class AppShellBarTest {
    @Test
    fun theBottomBarSwitchesRootStates() {
        val (root, _) = shellOpen("shell-app", "Имя")
        shellShows(root, "3")
        fieldsClick(root, "Профиль")
        shellShows(root, "О себе")
    }
}

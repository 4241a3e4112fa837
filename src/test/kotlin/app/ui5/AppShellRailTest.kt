package app.ui5

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.fieldsClick
import testing.shellOpen
import testing.shellShows

/**
 * Issue 6, the form app's own shell (showRootContent → UIApplication) around the stand-in's "shell-app", opened by its
 * in-app link with its header (ScreenMode.SCAFFOLD):
 * on a wide landscape screen the rail (showMainContent, NavigationRailContent) switches root states.
 * A class of its own: a second Compose screen in one JVM stays blank.
 */
@RunWith(RobolectricTestRunner::class)
class AppShellRailTest {
    @Test
    @Config(qualifiers = "w900dp-land")
    fun aWideScreenShowsTheRail() {
        val (root, _) = shellOpen("shell-app", "Имя")
        fieldsClick(root, "Профиль")
        shellShows(root, "О себе")
    }
}

package app.ui5

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.composeNodes
import testing.fieldsClick
import testing.shellOpen
import testing.shellShows

/**
 * The form app's own shell (showRootContent → UIApplication) around the stand-in's "shell-app", opened by its
 * in-app link with its header (ScreenMode.SCAFFOLD):
 * on a wide landscape screen the rail (showMainContent, NavigationRailContent) at the screen's left edge, not the
 * bottom bar, holds the root states with their badges and switches them.
 * A class of its own: a second Compose screen in one JVM stays blank.
 */
@RunWith(RobolectricTestRunner::class)
class AppShellRailTest {
    @Test
    @Config(qualifiers = "w900dp-land")
    fun aWideScreenShowsTheRail() {
        val (root, _) = shellOpen("shell-app", "Имя")
        val item = composeNodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Профиль" } }
        with(item.boundsInWindow) { assertTrue(height > 0 && right < root.width / 4f) }
        shellShows(root, "3")
        fieldsClick(root, "Профиль")
        shellShows(root, "О себе")
    }
}

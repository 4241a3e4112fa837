package com.telrotec.mobile.ui

import android.content.pm.ShortcutManager
import app.util2.AppComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.sellenex.android.app.ui.HostFragmentActivity
import testing.mainScreen
import testing.waitFor

/** The launcher shortcut a sign-in publishes for the second card opens the main screen on that card. */
@RunWith(RobolectricTestRunner::class)
class ShortcutTest {
    @Test
    fun shortcutOpensItsCard() {
        // The sign-in's own card load ends first: a load still running would finish after the shortcut's and make its card current.
        mainScreen()
        val app = RuntimeEnvironment.getApplication()
        val shortcut = waitFor { app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.firstOrNull() }
        assertEquals("action_by_pan", shortcut.intent.action)
        val login = Robolectric.buildActivity(LoginActivity::class.java, shortcut.intent).setup().get()
        val next = waitFor { shadowOf(login).nextStartedActivity }
        assertEquals(HostFragmentActivity::class.java.name, next.component?.className)
        waitFor { AppComponent.get(app).selectedPan?.takeIf { it == "1000003" } }
    }
}

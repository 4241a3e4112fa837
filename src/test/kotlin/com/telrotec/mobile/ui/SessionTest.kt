package com.telrotec.mobile.ui

import app.util2.AppComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.sellenex.android.app.ui.HostFragmentActivity
import testing.signIn
import testing.waitFor

/** The saved session signs in by itself on the next start. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun nextStartSignsInByItself() {
        signIn()
        // A new process starts signed out; the stored remember-me cookie stays.
        AppComponent.get(app).setLoggedIn(false)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(HostFragmentActivity::class.java.name, waitFor { shadowOf(login).nextStartedActivity }.component?.className)
    }
}

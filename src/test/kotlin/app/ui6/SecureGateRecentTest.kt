/*
 * Checks that a recent unlock lets the votes open unchecked: it stamps SecureFragment's shared
 * lastLoaded time, signs in, taps the services list's first row and expects the votes screen with
 * no biometric prompt.
 */
package app.ui6

import app.button.ScreenState
import app.items.ItemViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBiometricPrompt
import java.util.Date
import testing.current
import testing.mainScreen
import testing.show
import testing.waitFor

/** SecureFragment's check: the last unlock's time. */
@RunWith(RobolectricTestRunner::class)
class SecureGateRecentTest {
    /** Within 180 s of the last unlock the votes open without the check. */
    @Test
    fun aRecentUnlockSkipsTheCheck() {
        // Set before the screen is built, so the check sees a time well inside the 180 s window.
        SecureFragment.lastLoaded = Date()
        val host = mainScreen("+79000000017", "secret17")
        val services = host.show<ServicesFragment>(ScreenState.DETAILS)
        waitFor { services.recyclerView?.findViewHolderForAdapterPosition(0) as ItemViewHolder? }.rootLayout.performClick()
        host.current<VotesArchiveFragment>()
        assertEquals(null, ShadowBiometricPrompt.getCurrentPrompt())
    }
}

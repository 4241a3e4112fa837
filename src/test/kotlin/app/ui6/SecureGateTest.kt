package app.ui6

import app.button.ScreenState
import app.items.ItemViewHolder
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBiometricPrompt
import ru.sellenex.android.app.ui.HostFragmentActivity
import java.util.Date
import testing.current
import testing.gateKey
import testing.gateScreen
import testing.mainScreen
import testing.requestsTexts
import testing.show
import testing.waitFor

/**
 * Issue 12: the votes of a PIN_LOCK account (user 1000017, PIN 2468) open behind SecureFragment's check. Each test
 * that passes a biometric prompt is a class of its own (SecureGateErrorTest, SecureGateFingerprintTest): each passed
 * alone, but after another such test in the same JVM the keypad now and then did not show (cause not found).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h640dp") // the keypad's four rows on screen
class SecureGateTest {
    private var host: HostFragmentActivity? = null

    @Before
    fun lockAgain() {
        SecureFragment.lastLoaded = null // the last unlock is kept for every SecureFragment of the JVM
    }

    /** The other test's host, still on the bus, would open the votes too (onStop unregisters it). */
    @After
    fun leaveTheBus() {
        host?.let { EventBus.getDefault().unregister(it) }
    }

    /** Services' "Голосования" row, the biometric prompt passed, then the PIN typed on the keypad: the votes list shows. */
    @Test
    fun pinOnTheKeypadOpensTheVotes() {
        val (host, gate) = gateScreen().also { host = it.first }
        "2468".forEach { gateKey(gate, it.toString()) }
        val votes = host.current<VotesArchiveFragment>()
        waitFor(stepMs = 100) { requestsTexts(votes.view).firstOrNull { it == "Ремонт подъезда" } }
    }

    /** Within 180 s of the last unlock the votes open without the check. */
    @Test
    fun aRecentUnlockSkipsTheCheck() {
        SecureFragment.lastLoaded = Date()
        val host = mainScreen("+79000000017", "secret17").also { host = it }
        val services = host.show<ServicesFragment>(ScreenState.DETAILS)
        waitFor { services.recyclerView?.findViewHolderForAdapterPosition(0) as ItemViewHolder? }.rootLayout.performClick()
        host.current<VotesArchiveFragment>()
        assertEquals(null, ShadowBiometricPrompt.getCurrentPrompt())
    }
}

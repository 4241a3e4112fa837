package app.ui6

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.current
import testing.gateKey
import testing.gateScreen
import testing.requestsTexts
import testing.waitFor

/**
 * The votes of a PIN_LOCK account (user 1000017, PIN 2468) open behind SecureFragment's check. Each gate
 * test is a class of its own (SecureGateErrorTest, SecureGateFingerprintTest, SecureGateRecentTest): each passed alone,
 * but after another gate test in the same JVM the keypad now and then did not show (cause not found).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h640dp") // the keypad's four rows on screen
class SecureGateTest {
    /** Services' "Голосования" row, the biometric prompt passed, then the PIN typed on the keypad: the votes list shows. */
    @Test
    fun pinOnTheKeypadOpensTheVotes() {
        val (host, gate) = gateScreen()
        "2468".forEach { gateKey(gate, it.toString()) }
        val votes = host.current<VotesArchiveFragment>()
        waitFor(stepMs = 100) { requestsTexts(votes.view).firstOrNull { it == "Ремонт подъезда" } }
    }
}

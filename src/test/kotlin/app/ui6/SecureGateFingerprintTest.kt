package app.ui6

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBiometricPrompt
import testing.current
import testing.gateKey
import testing.gateScreen
import testing.waitFor

/** SecureFragment's check: the unlock keypad's fingerprint key. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h640dp")
class SecureGateFingerprintTest {
    /** With nothing typed, the fingerprint key asks the biometric prompt again; passed, it unlocks as a right PIN does. */
    @Test
    fun fingerprintKeyUnlocksThroughTheBiometricPrompt() {
        val (host, gate) = gateScreen()
        gateKey(gate, "Fingerprint")
        waitFor { ShadowBiometricPrompt.getCurrentPrompt() }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        host.current<VotesArchiveFragment>()
    }
}

/*
 * Reruns FieldFormatter.handles with the stored session and enabled flag, setting bit 1 in flags
 * before updateChangedFlags; the incoming p2 is not used.
 */
package app.material

import runtime.*
import runtime.ComposeUtils
import androidx.compose.runtime.Composer
import app.ui.lambda2.ProfileSession

class ProxyLambda(
    val state: ProfileSession,
    val enabled: Boolean,
    val flags: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, p2: Int) {
        val updatedFlags = ComposeUtils.updateChangedFlags(flags or 1)
        FieldFormatter.handles(state, enabled, composer, updatedFlags)
    }
}

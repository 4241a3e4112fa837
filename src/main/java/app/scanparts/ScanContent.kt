package app.scanparts

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.focus.ScanTarget
import androidx.compose.ui.platform.ComposeView
import app.result.ScanResult

/**
 * The meter scan screen's content (KeyPredicate case 9): the recognised reading, once there is
 * one (ScanContentKt.scanContent).
 */
class ScanContent(
    private val overlay: ComposeView?,
    private val resultState: MutableState<Any?>,
    private val target: ScanTarget?,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        ScanContentBridge.scanContent(resultState.value as ScanResult?, composer as Composer, changed as Int)
        return Unit
    }
}

@file:JvmName("ScanContentKt")

package app.scanparts

import app.meter.resultView
import androidx.compose.runtime.Composable
import app.result.ScanResult

/** The recognised reading (the masked frame and its text), once the scan's analyzer runs. */
@Composable
fun scanContent(result: ScanResult?) {
    if (result != null) resultView(result)
}

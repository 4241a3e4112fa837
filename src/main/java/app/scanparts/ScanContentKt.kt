@file:JvmName("ScanContentKt")

package app.scanparts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.result.ScanResult

/** The recognised reading's text, once the scan has a result. */
@Composable
fun scanContent(result: ScanResult?) {
    val text = result?.text
    if (text != null) Text(text)
}

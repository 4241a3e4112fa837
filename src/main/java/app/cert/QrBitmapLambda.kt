/*
 * Acts as a suspending lambda whose mode selects the work. Mode 0 draws a QR code for input into
 * bitmapState. Any other mode collects a snapshot flow over the toast queue and passes the changes
 * to a counting collector. Each mode needs only its own constructor arguments, and the rest may
 * stay null.
 */
package app.cert

import android.graphics.Bitmap
import android.graphics.Color as AndroidColor

import app.toast.OverlayEntryListProvider
import app.toast.ToastCountingCollector
import app.toast.ToastQueue

import app.ui4.DismissCollector

import kotlinx.coroutines.CoroutineScope

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.MutableIntState as DismissAnchors

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

internal class QrBitmapLambda(
    private val mode: Int,
    private val size: Int,
    private val margin: Int,
    private val input: String? = null,
    private val bitmapState: MutableState<Bitmap?>? = null,
    private val toasts: ToastQueue? = null,
    private val dismissAnchors: DismissAnchors? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (mode == 0) renderBitmap() else collectToasts()
    }

    private fun renderBitmap() {
        // Mode 0 requires input and bitmapState; a null value throws here or at the assignment.
        val text = input!!
        val sizePx = size
        val padding = margin
        val hints = mutableMapOf<EncodeHintType, Any>()
        // MARGIN sets the quiet-zone width around the code.
        hints[EncodeHintType.MARGIN] = padding
        val raw = try {
            QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, sizePx, sizePx, hints)
        } catch (e: WriterException) {
            // On an encoding failure the result is a blank white bitmap of size×size.
            null
        }
        // The matrix can be larger than size when the code needs more pixels than were requested.
        val w = raw?.width ?: sizePx
        val h = raw?.height ?: sizePx
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        // A pixel is set one at a time, so a 512×512 bitmap takes 262,144 setPixel calls.
        for (x in 0 until w) {
            for (y in 0 until h) {
                val pixel = if (raw != null) {
                    if (raw.get(x, y)) AndroidColor.BLACK else AndroidColor.WHITE
                } else {
                    AndroidColor.WHITE
                }
                bitmap.setPixel(x, y, pixel)
            }
        }
        bitmapState!!.value = bitmap
    }

    private suspend fun collectToasts() {
        // Other modes require toasts and dismissAnchors.
        val q = toasts!!
        // Read once when collection starts and never refreshed; it is -1 for an empty list.
        val last = q.toastsView.lastIndex
        // For example, margin 4 gives offset 5.
        val offset = margin + 1
        @Suppress("UNCHECKED_CAST")
        val flow = snapshotFlow(OverlayEntryListProvider(q, 3) as () -> List<Boolean>)
        val onDismiss = DismissCollector(dismissAnchors!!, 2)
        // snapshotFlow never completes by itself, so this runs until the coroutine is cancelled.
        flow.collect(ToastCountingCollector(onDismiss, offset, last))
    }
}

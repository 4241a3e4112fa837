package app.cert

import android.graphics.Bitmap
import android.graphics.Color as AndroidColor

import app.toast.OverlayEntryListProvider
import app.toast.ToastCountingCollector
import app.toast.ToastQueue

import app.ui4.DismissCollector

import fs.MeterItem

import kotlinx.coroutines.CoroutineScope

import u2.ComposeUtils
import u2.DismissAnchors
import u2.MutableState

import xf.EncodeHintType
import xf.WriterException

/**
 * Mode 0 draws a code into bitmapState and needs input and bitmapState; any other mode collects
 * toasts and needs toasts and dismissAnchors.
 */
internal class QrBitmapLambda(
    private val mode: Int,
    private val size: Int,
    private val margin: Int,
    private val input: String? = null,
    private val bitmapState: MutableState<Bitmap>? = null,
    private val toasts: ToastQueue? = null,
    private val dismissAnchors: DismissAnchors? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (mode == 0) renderBitmap() else collectToasts()
    }

    private fun renderBitmap() {
        val text = input!!
        val sizePx = size
        val padding = margin
        val hints = mutableMapOf<EncodeHintType, Any>()
        hints[EncodeHintType.MARGIN] = padding
        // On WriterException the result is an all-white bitmap, size by size pixels.
        val raw = try {
            MeterItem.encode(text, sizePx, sizePx, hints)
        } catch (e: WriterException) {
            null
        }
        val w = raw?.width ?: sizePx
        val h = raw?.height ?: sizePx
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        for (x in 0 until w) {
            for (y in 0 until h) {
                val pixel = if (raw != null) {
                    // Bits are packed 32 per Int, lowest bit first: x=37, y=2 reads word 1 +
                    // 2*rowSize, bit 5.
                    val bit = (raw.bits[x / 32 + y * raw.rowSize] ushr (x and 31)) and 1
                    if (bit != 0) AndroidColor.BLACK else AndroidColor.WHITE
                } else {
                    AndroidColor.WHITE
                }
                bitmap.setPixel(x, y, pixel)
            }
        }
        bitmapState!!.value = bitmap
    }

    private suspend fun collectToasts() {
        val q = toasts!!
        val last = q.toastsView.lastIndex
        val offset = margin + 1
        val flow = ComposeUtils.snapshotFlow(OverlayEntryListProvider(q, 3))
        val onDismiss = DismissCollector(dismissAnchors!!, 2)
        // Suspends for as long as the snapshot flow keeps emitting.
        flow.collect(ToastCountingCollector(onDismiss, offset, last))
    }
}

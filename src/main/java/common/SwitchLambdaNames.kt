package common

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import payments.Amount

// Named only by the uncalled cases 1 and 11 of app.ui2.SwitchLambda.

object AmountFormat {
    /** An amount as text, in the given format. */
    @JvmStatic
    external fun format(amount: Amount, mode: Int): String
}

object PainterFactory {
    /** A painter drawing [bitmap] (BitmapPainter). */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun create(bitmap: ImageBitmap, kind: Int): Painter = BitmapPainter(bitmap)
}

object Images {
    /** Image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter) in the lowered call form. */
    @JvmStatic
    external fun image(painter: Painter, contentDescription: String?, modifier: Modifier, alignment: Alignment, contentScale: ContentScale, alpha: Float, colorFilter: Any?, composer: Composer, changed: Int, defaults: Int)
}

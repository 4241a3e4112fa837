/*
 * Turns an ImageSource into a Painter by its runtime type: bitmaps become a sized frame, drawables
 * a DrawablePainter and anything else a ResizePainter. size is used only for bitmaps.
 */
package app.util2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.graphics.painter.Painter
import app.painter.ResizePainter
import bitmaps.BitmapImage
import images.BitmapSource
import images.DrawableSource
import images.ImageLoader
import images.ImageSource
import locals.ResourceLocal
import locals.ResourceLocalSetup
import com.google.accompanist.drawablepainter.DrawablePainter

object ImageSources {
    val CompositionLocal<ResourceLocal>.currentLocal: ResourceLocal
        @Composable
        get() {
            // Runs before current is read, so the read sees the prepared local.
            ResourceLocalSetup.Prepare()

            return current
        }

    fun toPainter(source: ImageSource, context: Context, size: Int): Painter {
        if (source is BitmapSource) {
            return source.bitmap
                .let(::BitmapImage)
                .let { BitmapPainters.newSizedFrame(it, size) }
        }

        if (source is DrawableSource) {
            // mutate gives the painter its own drawable state, so changes through it do not reach
            // other users of the loaded drawable.
            return ImageLoader
                .loadDrawable(source, context.resources)
                .mutate()
                .let(::DrawablePainter)
        }

        return ResizePainter(source)
    }
}

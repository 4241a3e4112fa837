/*
 * Renders one icon-font glyph into a white bitmap cropped to its ink bounds, alongside two
 * prebuilt font values.
 */
package app.form

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.text.TextPaint
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import app.ui2.DispatchLambda
import app.compose.lambda.s_2

/** Иконки из glyph-шрифта. */
object GlyphIcons {

  val iconFontLarge: s_2 = s_2(DispatchLambda(0.toByte(), 4), false, 1089858953)


  val iconFontSmall: s_2 = s_2(DispatchLambda(0.toByte(), 3), false, 2071698665)

  /**
   * Загружает шрифт по fontResId и рисует [glyph] белым цветом размером 24 dp.
   * Возвращает BitmapDrawable.
   */
  fun createGlyphDrawable(
      fontResId: Int,
      context: Context,
      glyph: String) : BitmapDrawable {
      require(glyph.isNotEmpty()) { "Glyph string must not be empty" }
      val paint =
          TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
              typeface = ResourcesCompat.getFont(context, fontResId)
              // Converts 24 dp to pixels for the current screen density, so density 3 gives 72 px.
              textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics)
              color = 0xFFFFFFFF.toInt()
      }
      val bounds = Rect()
      paint.getTextBounds(glyph, 0, glyph.length, bounds)
      val w = bounds.width()
      val h = bounds.height()
      // The bitmap matches the ink bounds exactly, so a glyph with no visible pixels gives zero
      // size, which createBitmap rejects.
      val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(bitmap)
      // Negating the bounds moves the glyph's top-left ink corner to the origin, so top = -20 puts
      // the baseline at y = 20.
      canvas.drawText(glyph, -bounds.left.toFloat(), -bounds.top.toFloat(), paint)
      return BitmapDrawable(context.resources, bitmap)
  }
}

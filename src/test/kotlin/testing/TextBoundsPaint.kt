package testing

import android.graphics.Paint
import android.graphics.Rect
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPaint

/**
 * Robolectric's legacy Paint measures no glyph bounds (they stay empty), so the top bar's glyph icons
 * (app.form.GlyphIcons) would get a bitmap of no size; here each character is a square of the text size.
 * Set for every test in robolectric.properties.
 */
@Implements(Paint::class)
class TextBoundsPaint : ShadowPaint() {
    @Implementation
    fun getTextBounds(text: String, start: Int, end: Int, bounds: Rect) {
        bounds.set(0, -textSize.toInt(), (end - start) * textSize.toInt(), 0)
    }
}

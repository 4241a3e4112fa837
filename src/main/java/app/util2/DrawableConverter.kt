/*
 * Renders a Drawable into a Bitmap scaled by ScaleCalculator, and writes or removes one string in
 * an encrypted preferences file. A BitmapDrawable's own bitmap is returned unchanged when its
 * config matches and no rescale is needed. In every other case the mutated drawable is drawn onto
 * a new bitmap, and its bounds are restored afterwards. The preference write requires prior
 * initialization and an app context, builds a master key through ColorValue, and then commits the
 * change.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.cert.initialized
import app.formui.ScaleCalculator
import app.image2.ImageUtils
import app.layout.ColorValue
import bitmaps.BitmapConfigs
import kotlin.math.roundToInt
import kotlinx.coroutines.sync.Mutex
import secureprefs.SecurePreferences
import secureprefs.SecurePreferencesEditor
import sizing.Precision
import sizing.ScaleMode

object DrawableConverter {

    fun drawableToBitmap(
        drawable: Drawable,
        config: Bitmap.Config?,
        scaleMode: ScaleMode,
        precision: Precision,
        ignoreSize: Boolean
    ): Bitmap {
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // A null or hardware config counts as ARGB_8888. With a null request, an ARGB_8888
            // bitmap is kept as it is, while an RGB_565 bitmap is redrawn.
            val configIsValid = bitmap.config == if (config == null || BitmapConfigs.isHardwareConfig(config)) {
                Bitmap.Config.ARGB_8888
            } else {
                config
            }
            if (configIsValid) {
                // Once the config matches, ignoreSize skips the scale check entirely.
                if (ignoreSize) return bitmap
                // With ORIGINAL the target is the bitmap's own size. Otherwise the mode's width
                // and height go through ImageUtils.dimensionOf with the same precision.
                val scale = ScaleCalculator.calculate(
                    bitmap.width,
                    bitmap.height,
                    if (scaleMode == ScaleMode.ORIGINAL) bitmap.width else ImageUtils.dimensionOf(scaleMode.width, precision),
                    if (scaleMode == ScaleMode.ORIGINAL) bitmap.height else ImageUtils.dimensionOf(scaleMode.height, precision),
                    precision
                )
                // A config mismatch, or any scale other than exactly 1.0, falls through to the
                // redraw below.
                if (scale == 1.0) return bitmap
            }
        }

        val mutableDrawable = drawable.mutate()

        // The size is taken from the bitmap's pixels, or else from the intrinsic size. A
        // non-positive result, such as -1 from a drawable with no intrinsic size, falls back to
        // 512.
        val drawableWidth = ((mutableDrawable as? BitmapDrawable)?.bitmap?.width
            ?: mutableDrawable.intrinsicWidth).takeIf { it > 0 }
            ?: 512

        val drawableHeight = ((mutableDrawable as? BitmapDrawable)?.bitmap?.height
            ?: mutableDrawable.intrinsicHeight).takeIf { it > 0 }
            ?: 512

        val outputConfig = if (config == null || BitmapConfigs.isHardwareConfig(config)) {
            Bitmap.Config.ARGB_8888
        } else {
            config
        }

        val scale = ScaleCalculator.calculate(
            drawableWidth,
            drawableHeight,
            if (scaleMode == ScaleMode.ORIGINAL) drawableWidth else ImageUtils.dimensionOf(scaleMode.width, precision),
            if (scaleMode == ScaleMode.ORIGINAL) drawableHeight else ImageUtils.dimensionOf(scaleMode.height, precision),
            precision
        )

        // Sizes are rounded to the nearest pixel, so a 200x100 drawable at scale 0.5 gives a
        // 100x50 bitmap.
        val scaledWidth = (drawableWidth * scale).roundToInt()
        val scaledHeight = (scale * drawableHeight).roundToInt()

        val bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, outputConfig)

        val oldLeft = mutableDrawable.bounds.left
        val oldTop = mutableDrawable.bounds.top
        val oldRight = mutableDrawable.bounds.right
        val oldBottom = mutableDrawable.bounds.bottom

        // The bounds set the drawn size, so they cover the whole bitmap while drawing and are then
        // put back for the drawable's other users.
        mutableDrawable.setBounds(0, 0, scaledWidth, scaledHeight)
        mutableDrawable.draw(Canvas(bitmap))
        mutableDrawable.setBounds(oldLeft, oldTop, oldRight, oldBottom)

        return bitmap
    }

    suspend fun putOrRemoveString(key: String, stringValue: String?) {
        // Throws IllegalStateException before any storage is touched if initialization has not
        // run.
        check(initialized) { "GxInitializer not initialized" }

        val context = AndroidGxDirectoryProvider.appContext
            ?: error("AndroidGxDirectoryProvider.init(context) должен быть вызван в Application.onCreate()")

        val masterKeyBuilder = ColorValue(context)
        masterKeyBuilder.initialize()
        val masterKey = masterKeyBuilder.build()

        // Each call builds a new master key and reopens the "savedValue" file.
        val secureSharedPreferences = SecurePreferences.create(context, "savedValue", masterKey)
        Mutex()
        val secureSharedPreferencesEditor = secureSharedPreferences.edit() as SecurePreferencesEditor
        // A null value removes the key instead of storing anything, so passing null clears the
        // entry.
        if (stringValue != null) {
            secureSharedPreferencesEditor.putString(key, stringValue)
            secureSharedPreferencesEditor.commit()
        } else {
            secureSharedPreferencesEditor.remove(key)
            secureSharedPreferencesEditor.commit()
        }
    }

}

/*
 * Gives a Snackbar a rounded Material background filled with the first theme color attribute that
 * resolves on the parent view, or a fixed fallback color. The two apply methods choose the
 * attribute list and fallback, then pass the color to styleSnackbar. styleSnackbar builds the
 * shape drawable, keeps the view's elevation and picks black or white text from the fill's
 * luminance.
 */
package app.checkout.form

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import androidx.core.graphics.ColorUtils
import android.view.ViewGroup
import com.google.android.material.color.MaterialColors
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.telrotec.mobile.R

object SnackbarColors {
    fun applySurfaceSnackbar(holder: Snackbar, parent: View) {
        // Surface variant is tried before secondary container; the fixed ARGB value is used only
        // when neither resolves.
        val bg = resolveFirstColorAttr(
            parent,
            R.attr.colorSurfaceVariant,
            R.attr.colorSecondaryContainer
        ) ?: 0xFF424242.toInt()

        resolveFirstColorAttr(
            parent,
            R.attr.colorOnSurfaceVariant,
            R.attr.colorOnSecondaryContainer,
            android.R.attr.textColorPrimary
        )

        styleSnackbar(holder, parent, bg)
    }

    fun applyErrorSnackbar(holder: Snackbar, parent: View) {
        // Error container is tried before error and surface variant.
        val bg = resolveFirstColorAttr(
            parent,
            R.attr.colorErrorContainer,
            R.attr.colorError,
            R.attr.colorSurfaceVariant
        ) ?: 0xFFB3261E.toInt()

        resolveFirstColorAttr(
            parent,
            R.attr.colorOnErrorContainer,
            R.attr.colorOnError,
            android.R.attr.textColorPrimary
        )

        styleSnackbar(holder, parent, bg)
    }

    fun styleSnackbar(holder: Snackbar, parent: View, color: Int) {
        val drawable = MaterialShapeDrawable.createWithElevationOverlay(parent.context, 0f, null)

        drawable.fillColor = ColorStateList.valueOf(color)

        // The corner radius is 16dp converted to pixels, e.g. 32px at a density of 2.
        drawable.shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    parent.resources.displayMetrics
                )
            ).build()

        // Copying the view's current elevation keeps the new background at the Snackbar's existing
        // elevation.
        drawable.elevation = holder.view.elevation

        holder.view.background = drawable
        // dark text on light backgrounds, white text otherwise
        val textColor = if (ColorUtils.calculateLuminance(color) > 0.5) 0xFF000000.toInt() else 0xFFFFFFFF.toInt()
        ((holder.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.setTextColor(textColor)
        ((holder.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(textColor)
    }

    /**
     * When MaterialColors.getColor throws for an attribute missing from the theme, runCatching
     * turns that into null and the next id is tried; with no ids, or none resolving, the result is
     * null.
     */
    fun resolveFirstColorAttr(parent: View, vararg attrIds: Int): Int? {
        // returns the first resolvable color for any of the attr ids, otherwise null
        attrIds.forEach { attrId ->
            val color = runCatching { MaterialColors.getColor(parent, attrId) }.getOrNull()
            if (color != null) return color
        }
        return null
    }
}

/*
 * Extension helpers for screen code. They read night mode from the uiMode of a configuration and
 * convert between dp and px using the system display density. They also switch View visibility,
 * and tint images from a theme attribute or a color resource.
 */
package ru.sellenex.android.yapay.ui

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.TypedValue
import android.util.TypedValue.COMPLEX_UNIT_DIP
import android.view.View
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import app.dialog2.UiHelper

object Ux {

	internal val Context.nightModeFlags
		get() = resources.configuration.uiMode and UI_MODE_NIGHT_MASK

	internal val Resources.nightModeFlags
		get() = configuration.uiMode and UI_MODE_NIGHT_MASK

	/**
	 * True only when the masked bits equal UI_MODE_NIGHT_YES, so both UI_MODE_NIGHT_NO and an
	 * undefined mode give false.
	 */
	internal val Resources.isDarkMode get() = nightModeFlags == UI_MODE_NIGHT_YES

	/**
	 * Passing the context theme lets theme attributes inside the drawable resolve.
	 */
	internal fun Context.getCompatDrawable(@DrawableRes resId: Int) = ResourcesCompat.getDrawable(resources, resId, theme)

	private val isMainThread = Looper.getMainLooper().isCurrentThread

	/**
	 * This uses the system Resources density, not any Context's. With density 2.0, 48.toDp gives
	 * 24.0.
	 */
	val Number.toDp get() = toFloat() / Resources.getSystem().displayMetrics.density

	/**
	 * The result is an unrounded Float. With density 2.0, 24.toPx gives 48.0.
	 */
	val Number.toPx get() = TypedValue.applyDimension(COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)

	/**
	 * Each extension needs its own JVM name because it and the plain overload below would
	 * otherwise share one JVM signature.
	 */
	@JvmName("goneExt")
	fun View.gone() { visibility = View.GONE }

	@JvmName("showExt")
	fun View.show() { visibility = View.VISIBLE }

	@JvmName("invisibleExt")
	fun View.invisible() { visibility = View.INVISIBLE }

	/** The same three as plain calls, Ux.gone(view), the form most callers use. */
	fun gone(view: View) = view.gone()

	fun show(view: View) = view.show()

	fun invisible(view: View) = view.invisible()

	fun Drawable.setTintAttr(context: Context, @AttrRes attrRes: Int) {
		setTint(UiHelper.resolveThemeAttr(context, attrRes))
	}

	fun ImageView.setTintAttr(@AttrRes attrRes: Int) {
		// A drawable must already be set: with none, drawable is null and this call throws a
		// NullPointerException.
		drawable.setTint(UiHelper.resolveThemeAttr(context, attrRes))
	}

	fun ImageView.setTintColor(@ColorRes colorRes: Int) {
		// The tint is set on the view rather than on the drawable, so it still applies after the
		// image changes.
		imageTintList = ColorStateList.valueOf(context.getColor(colorRes))
	}

}

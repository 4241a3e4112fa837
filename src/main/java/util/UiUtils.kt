package util

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.dialog2.UiHelper

object UiUtils {
    /** The color the theme of [context] gives attribute [attr] (e.g. R.attr.colorPrimary). */
    @JvmStatic
    fun themeColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.data
    }

    @JvmStatic
    fun resolveColor(context: Context, attr: Int): Int = themeColor(context, attr)

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(InputMethodManager::class.java)
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Spins [view] full turns, one per [durationMs]; [repeatCount] -1 spins until the returned
     * animator is cancelled.
     */
    @JvmStatic
    fun rotate(view: View, repeatCount: Int, durationMs: Long): ObjectAnimator =
        ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f).apply {
            duration = durationMs
            this.repeatCount = if (repeatCount < 0) ValueAnimator.INFINITE else repeatCount
            interpolator = LinearInterpolator()
            start()
        }

    /** Opens [url] the way the app opens links (browser, mail, phone, in-app schemes). */
    @JvmStatic
    fun openLink(activity: Activity, url: String) = UiHelper.openLink(activity, url)

    @JvmStatic
    fun showMessage(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}

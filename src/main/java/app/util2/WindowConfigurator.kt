/*
 * Lets subclasses set up an Android window and apply bar insets with light status and navigation
 * bar flags to a view; configureWindow does nothing unless overridden.
 */
package app.util2

import android.view.View
import android.view.Window
import activity.BarStyle

abstract class WindowConfigurator {

    open fun configureWindow(window: Window) {
    }

    abstract fun applyInsets(outerInsets: BarStyle, innerInsets: BarStyle, window: Window?, view: View, lightStatusBar: Boolean, lightNavBar: Boolean)

    companion object {
        @JvmStatic
        fun quarterTurnsFromDegrees(degrees: Int): Int {
            when (degrees) {
                0 -> return 0
                90 -> return 1
                180 -> return 2
                270 -> return 3
                else -> throw IllegalArgumentException("Invalid rotation: " + degrees)
            }
        }
    }
}

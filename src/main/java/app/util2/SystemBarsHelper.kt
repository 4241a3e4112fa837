/*
 * Switches the status bar between dark and light icons, using the insets controller from API 30
 * and the legacy system UI flag below that. It also splits text on pipe characters that are not
 * preceded by a backslash.
 */
package app.util2

import android.os.Build
import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat

object SystemBarsHelper {

    /**
     * Dark icons correspond to a light-appearance status bar, so useDarkIcons sets that appearance
     * directly.
     */
    fun setStatusBarDarkIcons(window: Window, useDarkIcons: Boolean) {
        when {
            Build.VERSION.SDK_INT >= 35 -> WindowCompat.getInsetsController(
                window,
                window.decorView
            ).isAppearanceLightStatusBars = useDarkIcons

            Build.VERSION.SDK_INT >= 30 -> WindowCompat.getInsetsController(
                window,
                window.decorView
            ).isAppearanceLightStatusBars = useDarkIcons

            else -> {
                // Below API 30, dark icons set the light status bar flag and light icons clear
                // it; other flags are kept.
                val decorView = window.decorView
                val flags = decorView.systemUiVisibility
                val mask = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                decorView.systemUiVisibility = if (useDarkIcons) {
                    flags or mask
                } else {
                    flags and mask.inv()
                }
            }
        }
    }

    /**
     * Escaped pipes stay in the output together with their backslash, and the last piece is always
     * added. For example, a|b\|c| gives "a", "b\|c" and "", and empty text gives a single "".
     */
    fun splitUnescapedPipes(text: CharSequence): ArrayList<String> {
        val parts = ArrayList<String>()
        var start = 0
        for (i in text.indices) {
            if (text[i] == '|') {
                // At index 0 the check reads the pipe itself, which is never a backslash, so a
                // leading pipe always splits.
                val backslashIndex = (i - 1).coerceAtLeast(0)
                if (text[backslashIndex] != '\\') {
                    // разбиваем только по разделителю |
                    parts.add(text.subSequence(start, i).toString())
                    start = i + 1
                }
            }
        }

        parts.add(text.subSequence(start, text.length).toString())
        return parts
    }
}

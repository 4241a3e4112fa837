package f6

import android.view.View

/** AccessibilityViewCommand: [l] performs the command on [view]. */
interface r_2 {
    fun l(view: View): Boolean
}

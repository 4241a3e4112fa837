package view.tree

import android.view.View
import java.util.WeakHashMap
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Per-view data kept without holding the views (read by app.json.util.SortComparator 28). */
object ViewTags {
    @JvmField
    val viewMap: WeakHashMap<View, Any?> = WeakHashMap()
}

/** Kind 0: shows the soft keyboard for [view] (posted once its window has focus). */
class d0_2(private val kind: Int, private val view: View) : Runnable {
    override fun run() {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 0)
    }
}

/** OnApplyWindowInsetsListener under its R8 name. */
interface x_2 {
    fun x(view: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat
}

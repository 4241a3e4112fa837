package q

import android.view.View

/** ProfileInstaller's diagnostics callback: [f] a diagnostic, [h] a result code with its data. */
interface e1_2 {
    fun f()
    fun h(code: Int, t: Any?)
}

/** A view binding: its root view. */
interface v2_2 {
    fun getRoot(): View
}

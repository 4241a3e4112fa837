package app.ui6

import android.view.View
import android.webkit.JsResult

/**
 * One-argument callbacks of the web and archive screens; [kind] tells which. 1: the polls list
 * reports whether it is empty, and ArchiveFragment's empty-state text shows only then. 2: the
 * answer to a JavaScript alert or confirm dialog: true confirms the page's [JsResult], false or a
 * cancelled dialog (null) cancels it.
 */
class ResultMapper(private val target: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            1 -> {
                val fragment = target as ArchiveFragment
                fragment.emptyText.visibility = if (value as Boolean) View.VISIBLE else View.GONE
            }
            else -> {
                val result = target as JsResult?
                if (value == true) result?.confirm() else result?.cancel()
            }
        }
        return Unit
    }
}

package app.util2

import android.view.View
import androidx.viewbinding.ViewBindings

/** The view bindings' child lookup (ViewBindings.findChildViewById) in the argument order its callers use. */
object ViewLookup {
    @JvmStatic
    fun findChild(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
}

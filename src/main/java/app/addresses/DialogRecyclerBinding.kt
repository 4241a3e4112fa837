/*
 * Inflates layout dialog_recycler and wraps its root frame and its list as a view binding. The
 * companion's inflate is the one factory here.
 */
package app.addresses

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.telrotec.mobile.R

/** The binding of layout dialog_recycler: a list ([q]) in a frame. */
class DialogRecyclerBinding(private val rootView: FrameLayout, @JvmField val q: RecyclerView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogRecyclerBinding {
            // Inflated with attachToParent false, so parent only gives layout params; the next
            // line attaches by hand, and a null parent attaches nowhere.
            val root = inflater.inflate(R.layout.dialog_recycler, parent, false) as FrameLayout
            if (attachToParent) parent?.addView(root)
            return DialogRecyclerBinding(root, root.findViewById(R.id.dialog_recycler_view))
        }
    }
}

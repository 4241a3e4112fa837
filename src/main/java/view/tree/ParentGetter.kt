/*
 * A stateless function object mapping a ViewParent to its own parent.
 */
package view.tree

import android.view.ViewParent

object ParentGetter : (ViewParent) -> ViewParent? {
    override fun invoke(view: ViewParent): ViewParent? {
        return view.parent;
    }
}

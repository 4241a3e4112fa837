/*
 * Inflates layout/actions_widget and gathers its card, layout, title and list views into one
 * holder, so callers look each view up only once.
 */
package ru.sellenex.android.app.ui.presentation.action

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.telrotec.mobile.R

/** The views of layout/actions_widget that ActionsWidget uses. */
class ActionsWidgetBinding(
    val card: CardView,
    val layout: ConstraintLayout,
    val title: TextView,
    val list: RecyclerView,
) {
    companion object {
        /**
         * With attachToParent true, the inflater returns the parent, so the lookups below search
         * the whole parent tree; with false, they search only the inflated view.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ActionsWidgetBinding {
            val root = inflater.inflate(R.layout.actions_widget, parent, attachToParent)
            // Each id must be found: a null from findViewById fails the constructor's non-null
            // parameter check.
            return ActionsWidgetBinding(
                root.findViewById(R.id.actions_card),
                root.findViewById(R.id.actions_layout),
                root.findViewById(R.id.actions_title),
                root.findViewById(R.id.actions_list),
            )
        }
    }
}

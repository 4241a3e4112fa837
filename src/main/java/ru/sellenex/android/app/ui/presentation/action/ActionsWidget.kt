/*
 * Shows a request's available actions as a RecyclerView list inside a card. The constructor
 * inflates the binding into this view and attaches a BelbeVoAdapter. setActions later refills that
 * adapter's item list in place, resets its selection subscriptions and sets the section's
 * visibility.
 */
package ru.sellenex.android.app.ui.presentation.action

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import app.belbevo.BelbeVoAdapter
import io.reactivex.disposables.CompositeDisposable
import app.requests.model.RequestActionState


import ru.sellenex.android.yapay.ui.Ux
import ru.sellenex.kmp.rpc.urequest.RActionType

class ActionsWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ActionsWidgetBinding

    val adapter: BelbeVoAdapter

    init {
        val view: View = this
        val inflater = LayoutInflater.from(context)
        binding = ActionsWidgetBinding.inflate(inflater, this, true)

        adapter = BelbeVoAdapter()
        val list = binding.list
        // A negative id means none was set, so a generated one replaces it.
        if (view.id < 0) {
            view.id = generateViewId()
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height following the
        // content.
        view.layoutParams = ConstraintLayout.LayoutParams(-1, -2)
        list.adapter = adapter
        list.itemAnimator = DefaultItemAnimator()
    }

    companion object {
        @JvmStatic
        fun setActions(widget: ActionsWidget, list: List<RequestActionState>) {
            val binding = widget.binding
            val card = binding.card
            val layout = binding.layout
            val title = binding.title
            val adapter = widget.adapter

            card.tag = widget

            val oldItems = adapter.items

            // Vote actions are listed only while they are enabled
            val newItems2 = arrayListOf<RequestActionState>()
            // Example: [VOTES disabled, VOTES enabled, other disabled] keeps the last two.
            for (index in list) {
                if (index.action.type == RActionType.VOTES && !index.enabled) {
                    continue
                }
                newItems2.add(index)
            }

            // Disposing ends the old rows' subscriptions. A fresh CompositeDisposable is required
            // because a disposed one would at once dispose anything added to it later.
            adapter.selection.dispose()
            adapter.selection = CompositeDisposable()
            // The adapter's own list is cleared and refilled rather than replaced, so
            // notifyDataSetChanged below redraws from it.
            oldItems.clear()
            if (newItems2.isNotEmpty()) {
                oldItems.addAll(newItems2)
            }

            adapter.notifyDataSetChanged()

            title.text = null
            with(Ux) {
                title.gone()
                // Visibility follows the unfiltered list: a list holding only disabled VOTES
                // actions still shows the layout, with no rows.
                if (list.isEmpty()) {
                    layout.gone()
                } else {
                    layout.show()
                }
            }
        }
    }
}

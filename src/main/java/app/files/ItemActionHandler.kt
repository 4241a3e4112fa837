/*
 * Wires the add-screen rows. For any mode but 0 it sets a view holder to show its description and
 * a toggle, and installs a click handler and a mode-0 toggle handler. In mode 0 it reacts to the
 * toggle: a bind request on a bound item is ignored, unbinding has a last-service guard and an
 * optional warning dialog, and binding shows a progress dialog and runs an RPC whose result goes
 * to BindResultHandler.
 */
package app.files

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.cards.ActionType
import app.dialog2.UiHelper
import app.formui.addTo
import app.items.ItemViewHolder
import com.telrotec.mobile.R
import core.TaskContext

// Mode 0: bind/unbind toggle action, otherwise: binds a view holder.
class ItemActionHandler(val state: TaskContext, val mode: Int): (Any?, Any?) -> Unit {
    override fun invoke(inputAny: Any?, booleanAny: Any?) {
        when (mode) {
            0 -> {
                val context = state.context
                val gai = inputAny as GroupAddItem
                val bind = booleanAny as Boolean
                // Header rows carry no item, so toggling them does nothing.
                val item = gai.item ?: return
                val unbindWarning = item.unbindWarning
                // bindState 1 means the item is already bound
                if (gai.item.bindState == 1 && bind) {
                    return
                } else if (gai.item.bindState == 1) {
                    val items = state.service().card?.abonentServices ?: emptyList()
                    // Unbinding is refused while the card has one or no abonent services; nothing
                    // changes, so the rows are only refreshed.
                    if (items.size <= 1) {
                        UiHelper.showToastRes(context, R.string.reject_unbind)
                        val adapter = state.adapter()
                        adapter?.notifyDataSetChanged()
                        return
                    }
                    if (unbindWarning.isNullOrEmpty()) {
                        state.unbindItem(item)
                    } else {
                        // The dialog gets a mode-0 AbonentServiceCall, which calls unbindItem only
                        // when passed true.
                        UiHelper.createConfirmDialog(context, null, unbindWarning, AbonentServiceCall(state, item, 0)).show()
                    }
                } else {
                    val label = TaskContext.label(item)
                    val dialog = UiHelper.createInfoDialog(context, "Подключение $label...")
                    dialog.show()
                    val service = state.service()
                    // Bind path, reached for any bindState other than 1 (for example -1 or 0),
                    // whatever the toggle value.
                    val resultSingle = service.repository.requestWithApi(ActionType.BIND_TO_ADD, AbonentServiceCall(state, item, 2))
                    val successHandler = BindResultHandler(dialog, state, item, 1)
                    // The handler gets (result, null) on success and (null, error) on failure.
                    val reactive = resultSingle.subscribe { result, error -> successHandler(result, error) }
                    // Adding the subscription to state.disposables ties its disposal to the
                    // context's other subscriptions.
                    reactive.addTo(state.disposables)
                }
            }
            else -> {
                val holder = inputAny as ItemViewHolder
                val position = booleanAny as Int
                holder.desc.visibility = View.VISIBLE
                holder.valueText.visibility = View.GONE
                ConstraintSet().apply {
                    clone(holder.rootLayout)
                    // The name/description block's end is re-anchored to the toggle's start with
                    // an 8-pixel margin, so the text stops before the toggle that becomes visible
                    // below.
                    clear(holder.nameDescLayout.id, ConstraintSet.END)
                    connect(holder.nameDescLayout.id, ConstraintSet.END, holder.toggle.id, ConstraintSet.START, 8)
                    applyTo(holder.rootLayout)
                }
                holder.sign.setImageResource(R.drawable.ic_chevron_right_black_24dp)
                holder.valueText.visibility = View.GONE
                holder.toggle.visibility = View.VISIBLE
                holder.sign.visibility = View.GONE
                holder.itemClickListener = AddItemGrouper(state, 0)
                holder.actionHandler = ItemActionHandler(state, 0)
            }
        }
    }
}

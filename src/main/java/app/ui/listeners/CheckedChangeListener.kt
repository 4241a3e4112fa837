package app.ui.listeners

import android.widget.CompoundButton

import com.google.android.material.chip.Chip

import app.bindings.DefaultItemBinding
import app.completion.CompletionCallback
import app.events.SessionActionCoroutine
import app.form6.BoolFieldHolder
import app.items.ItemViewHolder
import app.payments.PaymentCallback
import app.tags.InvoiceTag
import app.util2.AppComponent
import app.util2.InvoicePaymentUtils

import ru.sellenex.api.form.GxFormExtension

import kotlinx.coroutines.launch

/**
 * Forwards checked-change events to the state holder selected by [type].
 */
class CheckedChangeListener(
    val target: Any,
    val type: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (type) {
            // Each type expects a matching target class, and a mismatch throws ClassCastException.
            // Any type other than 0, 1 or 2 is handled as a BoolFieldHolder.
            TYPE_CHIP -> onChipChanged(target as Chip, buttonView, isChecked)
            TYPE_ADDONS -> onAddonsChanged(target as ItemViewHolder, buttonView, isChecked)
            TYPE_ITEM -> onItemChanged(target as DefaultItemBinding, isChecked)
            else -> onFieldChanged(target as BoolFieldHolder, isChecked)
        }
    }

    private fun onChipChanged(chip: Chip, buttonView: CompoundButton, isChecked: Boolean) {
        val internalListener = chip.z
        if (internalListener != null) {
            val group = (internalListener as oc.a_2).d as oc.b_2
            // group.d() runs only when the add or remove call returns true.
            if (if (isChecked) group.a(chip) else group.e(chip, group.b)) {
                group.d()
            }
        }
        // The chip's own listener runs after the group update, and also when there is no group.
        val listener = chip.y
        if (listener != null) {
            listener.onCheckedChanged(buttonView, isChecked)
        }
    }

    private fun onItemChanged(binding: DefaultItemBinding, isChecked: Boolean) {
        val itemView = binding.itemView
        val tag = itemView.tag as? InvoiceTag
        if (tag != null) {
            val invoice = tag.invoice
            if (tag.selectable) {
                val context = itemView.context
                val sessionManager = AppComponent.get(context)
                if (isChecked) {
                    // Selection is silently skipped when canSelect is false or no account id
                    // exists.
                    if (InvoicePaymentUtils.canSelect(sessionManager.sessionHolder(), invoice)) {
                        val accountId = sessionManager.accountId
                        if (accountId != null) {
                            InvoicePaymentUtils.select(sessionManager.sessionHolder(), accountId, invoice, PaymentCallback(10))
                        }
                    }
                } else {
                    // Deselection runs as a coroutine in the session scope, so this returns before
                    // it finishes.
                    val itemContext = itemView.context
                    val sessionHolder = AppComponent.get(itemContext).sessionHolder()
                    val onComplete = CompletionCallback(6)
                    val invoiceId = invoice.invoiceId
                    val amount = invoice.amount
                    sessionHolder.scope.launch(
                        block = SessionActionCoroutine(sessionHolder, invoiceId, amount, onComplete, null)
                    )
                }
            }
        }
    }

    private fun onAddonsChanged(holder: ItemViewHolder, buttonView: CompoundButton, isChecked: Boolean) {
        val pendingTimer = holder.pendingTimer
        // The timer is cancelled before and after onToggle, so a timer set during the callback is
        // also cancelled.
        if (pendingTimer != null) {
            pendingTimer.timer.cancel()
        }
        // With the listener disabled, only the timer is cancelled.
        if (holder.listenerEnabled) {
            val onToggle = holder.onToggle
            if (onToggle != null) {
                val tag = buttonView.tag
                if (tag != null) {
                    onToggle.invoke(tag, isChecked)
                }
            }
            val currentTimer = holder.pendingTimer
            if (currentTimer != null) {
                currentTimer.timer.cancel()
            }
        }
    }

    private fun onFieldChanged(holder: BoolFieldHolder, isChecked: Boolean) {
        // Checked maps to list position 0 and unchecked to position 1. Without a form field the
        // value becomes null.
        if (isChecked) {
            val formField = holder.formField
            holder.setValue(if (formField != null) GxFormExtension.getListValueByPosition(formField, 0) else null)
        } else {
            val formField = holder.formField
            holder.setValue(if (formField != null) GxFormExtension.getListValueByPosition(formField, 1) else null)
        }
    }

    private companion object {
        const val TYPE_CHIP = 0
        const val TYPE_ITEM = 1
        const val TYPE_ADDONS = 2
    }
}

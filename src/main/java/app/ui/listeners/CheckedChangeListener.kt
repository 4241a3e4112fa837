/*
 * Routes each checked-change event from one listener class to one of four handlers chosen by type,
 * and casts target to the matching holder. Chips forward the event to their group and user
 * listeners, invoice rows start a payment or a session action, add-on rows call their toggle
 * handler, and boolean form fields store a list value. A target of the wrong class for its type
 * fails with ClassCastException.
 */
package app.ui.listeners

import android.widget.CompoundButton

import com.google.android.material.chip.Chip

import rows.DefaultItemBinding
import app.completion.CompletionCallback
import app.events.SessionActionCoroutine
import app.form6.BoolFieldHolder
import app.items.ItemViewHolder
import app.session.LazyValueFactory as PaymentCallback
import app.card.InvoiceItem as InvoiceTag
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
            TYPE_CHIP -> onChipChanged(target as Chip, buttonView, isChecked)
            TYPE_ADDONS -> onAddonsChanged(target as ItemViewHolder, buttonView, isChecked)
            // Any type other than 0, 1 or 2 falls through to the boolean field handler.
            TYPE_ITEM -> onItemChanged(target as DefaultItemBinding, isChecked)
            else -> onFieldChanged(target as BoolFieldHolder, isChecked)
        }
    }

    private fun onChipChanged(chip: Chip, buttonView: CompoundButton, isChecked: Boolean) {
        val internalListener = chip.internalCheckedListener
        if (internalListener != null) {
            // The group's listener adds or removes the chip and, when that changed the selection,
            // reports the group's new checked state.
            internalListener.onCheckedChanged(chip, isChecked)
        }
        // This runs after the group listener, so the chip's own listener sees the group's
        // selection already updated.
        val listener = chip.checkedListener
        if (listener != null) {
            listener.onCheckedChanged(buttonView, isChecked)
        }
    }

    private fun onItemChanged(binding: DefaultItemBinding, isChecked: Boolean) {
        val itemView = binding.root
        // Views without an InvoiceTag, or whose tag is not yet rendered, are ignored.
        val tag = itemView.tag as? InvoiceTag
        if (tag != null) {
            val invoice = tag.invoice
            if (tag.rendered) {
                val context = itemView.context
                val sessionManager = AppComponent.get(context)
                if (isChecked) {
                    // A payment starts only when the invoice still needs one and currentPan is
                    // set; otherwise checking the box does nothing.
                    if (InvoicePaymentUtils.needsPayment(sessionManager.sessionHolder(), invoice)) {
                        val accountId = sessionManager.currentPan
                        if (accountId != null) {
                            InvoicePaymentUtils.startCardPayment(sessionManager.sessionHolder(), accountId, invoice, PaymentCallback(10))
                        }
                    }
                } else {
                    val itemContext = itemView.context
                    val sessionHolder = AppComponent.get(itemContext).sessionHolder()
                    val onComplete = CompletionCallback(6)
                    val invoiceId = invoice.invoiceId
                    val amount = invoice.timeoutMillis
                    // The action is launched on the session scope and runs after this listener
                    // returns, using the invoice id and its timeoutMillis value.
                    sessionHolder.scope.launch(
                        block = SessionActionCoroutine(sessionHolder, invoiceId, amount, onComplete)
                    )
                }
            }
        }
    }

    private fun onAddonsChanged(holder: ItemViewHolder, buttonView: CompoundButton, isChecked: Boolean) {
        // The timer is cancelled before the handler runs and read again afterwards, so a timer the
        // handler put in holder.dialog is cancelled too.
        val pendingTimer = holder.dialog
        if (pendingTimer != null) {
            pendingTimer.target.cancel()
        }
        if (holder.pending) {
            val onToggle = holder.actionHandler
            if (onToggle != null) {
                val tag = buttonView.tag
                // A button with no tag is not reported to the handler.
                if (tag != null) {
                    onToggle.invoke(tag, isChecked)
                }
            }
            val currentTimer = holder.dialog
            if (currentTimer != null) {
                currentTimer.target.cancel()
            }
        }
    }

    private fun onFieldChanged(holder: BoolFieldHolder, isChecked: Boolean) {
        // Checked maps to the field's list value at position 0, and unchecked maps to position 1;
        // with no field, the holder receives null.
        if (isChecked) {
            val formField = holder.field
            holder.onValueChanged(if (formField != null) GxFormExtension.getListValueByPosition(formField, 0) else null)
        } else {
            val formField = holder.field
            holder.onValueChanged(if (formField != null) GxFormExtension.getListValueByPosition(formField, 1) else null)
        }
    }

    private companion object {
        const val TYPE_CHIP = 0
        const val TYPE_ITEM = 1
        const val TYPE_ADDONS = 2
    }
}

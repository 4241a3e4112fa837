/*
 * Binds the contact form row. Text watchers on the name, e-mail and phone fields rebuild the typed
 * state from all three fields and pass a predicate's result to a handler. The send button hands a
 * ContactForm built from the current field text to onSend. The companion functions turn nullable
 * flags into the button's enabled state and lock the form.
 */
package com.fensanix.sdk.ui.chat.items.contacts

import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.sdk.databinding.DgItemContactFormBinding
import com.fensanix.sdk.model.repository.contacts.ContactForm

/**
 * The contact form row: "Сохранить" is enabled once a name and an e-mail or a phone are typed, and
 * the form is locked once it is pressed.
 */
class ContactFormItemViewHolder(val binding: DgItemContactFormBinding, onSend: (ContactForm) -> Unit) : RecyclerView.ViewHolder(binding.root) {

    init {
        val canSend = ContactFormItemHandler(binding, this, 0)
        val sent = ContactFormItemHandler(binding, this, 1)
        val filled = ContactFormPredicate(3)
        // Every field gets the same watcher, so editing any one field rereads all three.
        listOf(binding.name, binding.email, binding.phone).forEach { field -> field.doAfterTextChanged { canSend(filled(state())) } }
        canSend(false)
        binding.send.setOnClickListener {
            // The callback gets the fields' text as it stands at the moment of the click.
            onSend(ContactForm(binding.name.text.toString(), binding.email.text.toString(), binding.phone.text.toString()))
            sent(true)
        }
    }

    private fun state() =
        ContactFormItemViewModel.CanSendState(binding.name.text.toString(), binding.email.text.toString(), binding.phone.text.toString())

    companion object {
        @JvmStatic
        fun onPrimaryFlagChanged(binding: DgItemContactFormBinding, holder: ContactFormItemViewHolder, canSend: Boolean?): Any {
            // Only an exact true enables the button; null or false disables it.
            binding.send.isEnabled = canSend == true
            return Unit
        }

        @JvmStatic
        fun onSecondaryFlagChanged(binding: DgItemContactFormBinding, holder: ContactFormItemViewHolder, sent: Boolean?): Any {
            // A true flag disables all three fields and the button, while null or false enables
            // all four, the button included.
            listOf(binding.name, binding.email, binding.phone, binding.send).forEach { it.isEnabled = sent != true }
            return Unit
        }
    }
}

package com.fensanix.sdk.ui.chat.items.contacts

import com.fensanix.sdk.model.repository.agent.AgentRepository
import com.fensanix.sdk.model.repository.contacts.ContactForm
import com.fensanix.sdk.model.repository.contacts.ContactFormRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.ui.chat.items.ContactFormEntry

/** The contact form row: the client's name, e-mail and phone go to the chat. */
class ContactFormItemViewModel(
    private val storage: SharedStorage,
    private val contactFormRepository: ContactFormRepository,
    private val agentRepository: AgentRepository
) {
    fun send(name: String, email: String, phone: String) = contactFormRepository.send(ContactForm(name, email, phone))

    /** The form as typed so far. */
    data class CanSendState(val name: String = "", val email: String = "", val phone: String = "")

    companion object {
        @JvmStatic
        fun canSendStatePredicate(state: CanSendState): Boolean = state.name.isNotBlank()

        @JvmStatic
        fun canSendStateCondition(state: CanSendState): Boolean = state.email.isNotBlank()

        @JvmStatic
        fun canSendStateRule(state: CanSendState): Boolean = state.phone.isNotBlank()

        /** The form can go with a name and an e-mail or a phone. */
        @JvmStatic
        fun canSendStateFilter(state: CanSendState): Boolean =
            canSendStatePredicate(state) && (canSendStateCondition(state) || canSendStateRule(state))

        /** The form row stays in the chat until the contacts are sent. */
        @JvmStatic
        fun contactFormEntryPredicate(entry: ContactFormEntry): Boolean = entry.state.shown && !entry.state.sent

        @JvmStatic
        fun flagPredicate(flag: Boolean?): Boolean = flag == true
    }
}

package com.fensanix.sdk.ui.chat.items.contacts

import com.fensanix.sdk.model.repository.agent.AgentRepository
import com.fensanix.sdk.model.repository.contacts.ContactForm
import com.fensanix.sdk.model.repository.contacts.ContactFormRepository
import com.fensanix.sdk.model.storage.SharedStorage

/** The contact form row: the client's name, e-mail and phone go to the chat. */
class ContactFormItemViewModel(
    private val storage: SharedStorage,
    private val contactFormRepository: ContactFormRepository,
    private val agentRepository: AgentRepository
) {
    fun send(name: String, email: String, phone: String) = contactFormRepository.send(ContactForm(name, email, phone))
}

package com.fensanix.sdk.model.repository.contacts

/** What the client filled in the chat's contact form. */
data class ContactForm(val name: String = "", val email: String = "", val phone: String = "")

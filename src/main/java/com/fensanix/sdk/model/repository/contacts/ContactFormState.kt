package com.fensanix.sdk.model.repository.contacts

/**
 * The contact form: whether it is [shown] in the chat, the [form] as filled, and whether the
 * contacts were [sent] (then the form stays hidden).
 */
data class ContactFormState(
    val shown: Boolean = false,
    val form: ContactForm? = null,
    val sent: Boolean = false
)

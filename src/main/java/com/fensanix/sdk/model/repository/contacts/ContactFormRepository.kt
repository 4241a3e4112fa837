package com.fensanix.sdk.model.repository.contacts

import androidx.lifecycle.LiveData

interface ContactFormRepository {
    val observableState: LiveData<ContactFormState>
    /** Reads from storage whether the contacts were sent before. */
    fun restore()
    fun show()
    fun hide()
    fun send(form: ContactForm)
    fun clear()
}

/*
 * Tracks the contact form (whether it is shown, what was filled in, whether it was sent) and keeps
 * the sent contacts in storage. Each public method queues an action on the repository thread. The
 * companion functions take the repository as a parameter and build the guards, transforms and
 * after-steps, so their storage writes also happen on that thread. A non-blank stored contactInfo
 * is what later marks the form as sent.
 */
package com.fensanix.sdk.model.repository.contacts

import app.chat.dispatch.ActionDispatcher
import com.fensanix.sdk.model.repository.StateRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.support.async.Schedulers
import com.fensanix.sdk.support.builders.ContactInfo
import com.fensanix.sdk.support.usecase.SendContactInfoUseCase
import com.fensanix.sdk.support.usecase.SendCustomDataUseCase
import com.squareup.moshi.Moshi

class ContactFormRepositoryImpl(
    schedulers: Schedulers,
    private val storage: SharedStorage,
    private val moshi: Moshi,
    private val sendContactInfoUseCase: SendContactInfoUseCase,
    private val sendCustomDataUseCase: SendCustomDataUseCase
) : StateRepository<ContactFormState>(schedulers, "ContactForm", ContactFormState()), ContactFormRepository {

    override fun restore() = updateStateInRepositoryThread { action -> handleAction(this, action) }

    override fun show() = updateStateInRepositoryThread { action -> processAction(this, action) }

    override fun hide() = updateStateInRepositoryThread { action -> action.transform(ActionDispatcher(15)) }

    override fun send(form: ContactForm) = updateStateInRepositoryThread { action ->
        ContactFormBoundDispatcher(this, form, 0).invoke(action)
    }

    override fun clear() = updateStateInRepositoryThread { action ->
        action.transform(ContactFormDispatcher(this, 0))
    }

    companion object {
        @JvmStatic
        fun handleAction(repository: ContactFormRepositoryImpl, action: StateRepository.Action): Any {
            action.transform(ContactFormDispatcher(repository, 3))
            return Unit
        }

        /** The form counts as sent when contacts are stored. */
        @JvmStatic
        fun updateState(repository: ContactFormRepositoryImpl, state: ContactFormState): ContactFormState =
            state.copy(sent = repository.storage.contactInfo.isNotBlank())

        @JvmStatic
        fun processAction(repository: ContactFormRepositoryImpl, action: StateRepository.Action): Any {
            // A sent form is not shown again: the guard answers false and the action stops before
            // its transform.
            action.doBefore { !(it as ContactFormState).sent }
            action.transform(ContactFormDispatcher(repository, 4))
            return Unit
        }

        @JvmStatic
        fun mapState(repository: ContactFormRepositoryImpl, state: ContactFormState): ContactFormState =
            d(state)

        /** clear: the stored contacts are dropped with the state. */
        @JvmStatic
        fun renderState(repository: ContactFormRepositoryImpl, state: ContactFormState): ContactFormState {
            // Storage is cleared before the fresh state is returned, so updateState afterwards
            // finds blank contacts and gives sent false.
            repository.storage.contactInfo = ""
            return ContactFormState()
        }

        @JvmStatic
        fun dispatchFormAction(repository: ContactFormRepositoryImpl, form: ContactForm, action: StateRepository.Action): Any {
            action.transform(ContactFormBoundDispatcher(repository, form, 1))
            // Runs after the transform. The contacts are stored before the use case runs, one
            // value per line: name, email, phone, description. Three empty fields and an empty
            // description join to newlines only, which updateState reads as not sent.
            action.doAfter {
                val info = ContactInfo(name = form.name, email = form.email, phone = form.phone)
                repository.storage.contactInfo = listOf(info.name, info.email, info.phone, info.description).joinToString("\n")
                repository.sendContactInfoUseCase.execute()
            }
            return Unit
        }

        /**
         * The form is set, hidden and then marked sent, so a shown, unsent state with no form
         * becomes shown false, sent true, with the form set.
         */
        @JvmStatic
        fun applyFormState(repository: ContactFormRepositoryImpl, form: ContactForm, state: ContactFormState): ContactFormState =
            h(l(form, state)).copy(sent = true)

        @JvmStatic
        fun l(form: ContactForm, state: ContactFormState): ContactFormState = state.copy(form = form)

        @JvmStatic
        fun d(state: ContactFormState): ContactFormState = state.copy(shown = true)

        @JvmStatic
        fun h(state: ContactFormState): ContactFormState = state.copy(shown = false)
    }
}

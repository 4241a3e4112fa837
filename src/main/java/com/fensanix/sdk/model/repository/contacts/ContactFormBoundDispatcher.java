/*
 * Adapts two static ContactFormRepositoryImpl callbacks to a Kotlin Function1 that carries both a
 * repository and a ContactForm, so one class can stand in for either lambda. The kind value fixed
 * at construction picks the target on every invoke.
 */
package com.fensanix.sdk.model.repository.contacts;

import com.fensanix.sdk.model.repository.StateRepository;

import kotlin.jvm.functions.Function1;

    public final class ContactFormBoundDispatcher implements Function1 {
        // Selects which repository callback the argument is forwarded to.
        public final int kind;

        public final ContactFormRepositoryImpl repository;

        public final ContactForm form;

        public ContactFormBoundDispatcher(ContactFormRepositoryImpl repository,ContactForm form, int kind) {
            this.kind = kind;
            this.repository = repository;
            this.form = form;
        }

        @Override
        public Object invoke(Object p1) {
            // Kind 0 casts the argument to Action and calls dispatchFormAction. Any other value,
            // such as 1 or 7, casts it to ContactFormState and calls applyFormState, so an
            // argument of the wrong type throws ClassCastException.
            switch (kind) {
                case 0:
                    return ContactFormRepositoryImpl.dispatchFormAction(repository,form,(StateRepository.Action)p1);
                default:
                    return ContactFormRepositoryImpl.applyFormState(repository,form,(ContactFormState)p1);
            }
        }
    }

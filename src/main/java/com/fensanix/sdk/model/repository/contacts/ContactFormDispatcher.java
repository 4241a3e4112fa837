/*
 * Wraps one of five static ContactFormRepositoryImpl callbacks as a Kotlin Function1 bound to a
 * repository. The int kind chosen at construction decides which callback invoke forwards to and
 * how its argument is cast. Unlike ContactFormBoundDispatcher, it captures no ContactForm.
 */
package com.fensanix.sdk.model.repository.contacts;

import com.fensanix.sdk.model.repository.StateRepository;

import kotlin.jvm.functions.Function1;

    public final class ContactFormDispatcher implements Function1 {
        // Selects which repository callback the argument is forwarded to.
        public final int kind;

        public final ContactFormRepositoryImpl repository;

        public ContactFormDispatcher(ContactFormRepositoryImpl repository, int kind) {
            this.kind = kind;
            this.repository = repository;
        }

        @Override
        public Object invoke(Object p1) {
            // Kinds 0 and 3 and the default take a ContactFormState, and kinds 1 and 2 take an
            // Action. A kind of 4 or more, or a negative one, falls through to mapState, so each
            // kind must be paired with the matching argument type or the cast fails.
            switch (kind) {
                case 0:
                    return ContactFormRepositoryImpl.renderState(repository, (ContactFormState) p1);
                case 1:
                    return ContactFormRepositoryImpl.handleAction(repository, (StateRepository.Action) p1);
                case 2:
                    return ContactFormRepositoryImpl.processAction(repository, (StateRepository.Action) p1);
                case 3:
                    return ContactFormRepositoryImpl.updateState(repository, (ContactFormState) p1);
                default:
                    return ContactFormRepositoryImpl.mapState(repository, (ContactFormState) p1);
            }
        }
    }

/*
 * Dagger factory that builds ContactFormRepositoryImpl from five injected dependencies:
 * schedulers, shared storage, a Moshi instance and the two send use cases. The constructor only
 * stores the providers, and nothing is resolved until get() runs. get() pulls one value from each
 * provider in declaration order and passes them to newInstance(). create() is a static counterpart
 * of the constructor, and newInstance() lets callers that already hold the values skip the
 * providers.
 */
package com.fensanix.sdk.model.repository.contacts;

import com.squareup.moshi.Moshi;

import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.support.async.Schedulers;
import com.fensanix.sdk.support.usecase.SendContactInfoUseCase;
import com.fensanix.sdk.support.usecase.SendCustomDataUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

    public final class ContactFormRepositoryImpl_Factory implements Factory<ContactFormRepositoryImpl> {
        private final Provider<Schedulers> schedulersProvider;
        private final Provider<SharedStorage> storageProvider;
        /**
         * This field holds the Moshi provider, which create() and newInstance() call
         * imageUpdater.
         */
        private final Provider<Moshi> moshiProvider;
        private final Provider<SendContactInfoUseCase> sendContactInfoUseCaseProvider;
        private final Provider<SendCustomDataUseCase> sendCustomDataUseCaseProvider;

        public ContactFormRepositoryImpl_Factory(
                Provider<Schedulers> schedulersProvider,
                Provider<SharedStorage> storageProvider,
                Provider<Moshi> moshiProvider,
                Provider<SendContactInfoUseCase> sendContactInfoUseCaseProvider,
                Provider<SendCustomDataUseCase> sendCustomDataUseCaseProvider) {
            this.schedulersProvider = schedulersProvider;
            this.storageProvider = storageProvider;
            this.moshiProvider = moshiProvider;
            this.sendContactInfoUseCaseProvider = sendContactInfoUseCaseProvider;
            this.sendCustomDataUseCaseProvider = sendCustomDataUseCaseProvider;
        }

        @Override
        public ContactFormRepositoryImpl get() {
            // Every call asks each provider again, so whether two repositories share storage or
            // use cases depends on how those providers are scoped, not on this factory.
            return newInstance(
                    schedulersProvider.get(),
                    storageProvider.get(),
                    moshiProvider.get(),
                    sendContactInfoUseCaseProvider.get(),
                    sendCustomDataUseCaseProvider.get());
        }

        /**
         * Returns a new factory on every call, because each one keeps its own five provider
         * fields. Arguments must follow the constructor's order, since that order fixes which
         * field each lands in.
         */
        public static ContactFormRepositoryImpl_Factory create(
                Provider<Schedulers> schedulersProvider,
                Provider<SharedStorage> storageProvider,
                Provider<Moshi> imageUpdaterProvider,
                Provider<SendContactInfoUseCase> sendContactInfoUseCaseProvider,
                Provider<SendCustomDataUseCase> sendCustomDataUseCaseProvider) {
            return new ContactFormRepositoryImpl_Factory(
                    schedulersProvider,
                    storageProvider,
                    imageUpdaterProvider,
                    sendContactInfoUseCaseProvider,
                    sendCustomDataUseCaseProvider);
        }

        /**
         * Builds the repository straight from resolved values, in the order the
         * ContactFormRepositoryImpl constructor takes them. No null checks are made here.
         */
        public static ContactFormRepositoryImpl newInstance(
                Schedulers schedulers,
                SharedStorage storage,
                Moshi imageUpdater,
                SendContactInfoUseCase sendContactInfoUseCase,
                SendCustomDataUseCase sendCustomDataUseCase) {
            return new ContactFormRepositoryImpl(
                    schedulers,
                    storage,
                    imageUpdater,
                    sendContactInfoUseCase,
                    sendCustomDataUseCase);
        }
    }

/*
 * Builds ContactFormItemViewModel instances for Dagger: the three Providers are held from
 * construction, and each get() asks every Provider for its current value, casts it and passes it
 * to the view model constructor, so a new view model is made on every call.
 */
package com.fensanix.sdk.ui.chat.items.contacts;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.contacts.ContactFormRepository;
import com.fensanix.sdk.model.storage.SharedStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactFormItemViewModel_Factory implements Factory<ContactFormItemViewModel> {
  /**
   * Raw Provider types mean the element type is checked only by the casts in get(), which throw
   * ClassCastException if a Provider yields another type.
   */
  private final Provider storageProvider;

  private final Provider contactFormRepositoryProvider;

  private final Provider agentRepositoryProvider;

  public ContactFormItemViewModel_Factory(Provider storageProvider,
      Provider contactFormRepositoryProvider,
      Provider agentRepositoryProvider) {
    this.storageProvider = storageProvider;
    this.contactFormRepositoryProvider = contactFormRepositoryProvider;
    this.agentRepositoryProvider = agentRepositoryProvider;
  }

  public static ContactFormItemViewModel_Factory create(
      Provider storageProvider,
      Provider contactFormRepositoryProvider,
      Provider agentRepositoryProvider) {
    return new ContactFormItemViewModel_Factory(storageProvider, contactFormRepositoryProvider, agentRepositoryProvider);
  }

  /**
   * Static path that skips the Providers, for callers that already hold the three dependencies.
   */
  public static ContactFormItemViewModel newInstance(SharedStorage storage,
      ContactFormRepository contactFormRepository, AgentRepository agentRepository) {
    return new ContactFormItemViewModel(storage, contactFormRepository, agentRepository);
  }

  @Override
  public ContactFormItemViewModel get() {
    return newInstance((SharedStorage) storageProvider.get(),
        (ContactFormRepository) contactFormRepositoryProvider.get(),
        (AgentRepository) agentRepositoryProvider.get());
  }
}

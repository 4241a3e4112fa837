/*
 * Creates ClientTextItemViewModel from a single AgentRepository: the Provider is kept from
 * construction and asked for its value on each get(), so every call yields a separate view model.
 */
package com.fensanix.sdk.ui.chat.items.message.text.client;

import com.fensanix.sdk.model.repository.agent.AgentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientTextItemViewModel_Factory implements Factory<ClientTextItemViewModel> {
  private final Provider agentRepositoryProvider;

  public ClientTextItemViewModel_Factory(
      Provider agentRepositoryProvider) {
    this.agentRepositoryProvider = agentRepositoryProvider;
  }

  public static ClientTextItemViewModel_Factory create(
      Provider agentRepositoryProvider) {
    return new ClientTextItemViewModel_Factory(agentRepositoryProvider);
  }

  /**
   * Static path used by get(); callers with a repository can build the view model without a
   * Provider.
   */
  public static ClientTextItemViewModel newInstance(AgentRepository agentRepository) {
    return new ClientTextItemViewModel(agentRepository);
  }

  @Override
  public ClientTextItemViewModel get() {
    return newInstance((AgentRepository) agentRepositoryProvider.get());
  }
}

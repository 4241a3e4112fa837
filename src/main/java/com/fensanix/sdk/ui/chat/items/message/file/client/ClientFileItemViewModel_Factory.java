/*
 * Supplies ClientFileItemViewModel with its two repositories: both Providers are stored at
 * construction, and get() resolves them afresh on every call, so no view model is cached here.
 */
package com.fensanix.sdk.ui.chat.items.message.file.client;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.media.MediaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientFileItemViewModel_Factory implements Factory<ClientFileItemViewModel> {
  /**
   * Held as raw Providers; type checking happens only at the casts in get(), where a wrong type
   * raises ClassCastException.
   */
  private final Provider agentRepositoryProvider;

  private final Provider mediaRepositoryProvider;

  public ClientFileItemViewModel_Factory(
      Provider agentRepositoryProvider,
      Provider mediaRepositoryProvider) {
    this.agentRepositoryProvider = agentRepositoryProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
  }

  public static ClientFileItemViewModel_Factory create(
      Provider agentRepositoryProvider,
      Provider mediaRepositoryProvider) {
    return new ClientFileItemViewModel_Factory(agentRepositoryProvider, mediaRepositoryProvider);
  }

  /**
   * Direct construction path, used by get() and open to callers that already have the
   * repositories.
   */
  public static ClientFileItemViewModel newInstance(AgentRepository agentRepository,
      MediaRepository mediaRepository) {
    return new ClientFileItemViewModel(agentRepository, mediaRepository);
  }

  @Override
  public ClientFileItemViewModel get() {
    return newInstance((AgentRepository) agentRepositoryProvider.get(),
        (MediaRepository) mediaRepositoryProvider.get());
  }
}

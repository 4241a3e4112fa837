/*
 * Builds AgentFileItemViewModel from an AgentRepository and a MediaRepository: the factory keeps
 * both Providers, and each get() reads them in that order and passes the results to a new view
 * model.
 */
package com.fensanix.sdk.ui.chat.items.message.file.agent;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.media.MediaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgentFileItemViewModel_Factory implements Factory<AgentFileItemViewModel> {
  /**
   * Raw Provider; the casts in get() are the only type check and throw ClassCastException on a
   * mismatch.
   */
  private final Provider agentRepositoryProvider;

  private final Provider mediaRepositoryProvider;

  public AgentFileItemViewModel_Factory(Provider agentRepositoryProvider,
      Provider mediaRepositoryProvider) {
    this.agentRepositoryProvider = agentRepositoryProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
  }

  public static AgentFileItemViewModel_Factory create(
      Provider agentRepositoryProvider,
      Provider mediaRepositoryProvider) {
    return new AgentFileItemViewModel_Factory(agentRepositoryProvider, mediaRepositoryProvider);
  }

  /**
   * Lets callers holding both repositories build the view model directly, bypassing the Providers.
   */
  public static AgentFileItemViewModel newInstance(AgentRepository agentRepository,
      MediaRepository mediaRepository) {
    return new AgentFileItemViewModel(agentRepository, mediaRepository);
  }

  @Override
  public AgentFileItemViewModel get() {
    return newInstance((AgentRepository) agentRepositoryProvider.get(),
        (MediaRepository) mediaRepositoryProvider.get());
  }
}

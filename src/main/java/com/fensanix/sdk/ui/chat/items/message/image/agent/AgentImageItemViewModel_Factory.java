/*
 * Creates AgentImageItemViewModel for Dagger from two Providers kept for the factory's lifetime;
 * each get() pulls the agent repository, then the media repository, and constructs a new view
 * model with them.
 */
package com.fensanix.sdk.ui.chat.items.message.image.agent;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.media.MediaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgentImageItemViewModel_Factory implements Factory<AgentImageItemViewModel> {
  /**
   * Untyped Provider fields, so a Provider returning something other than the repository fails
   * only when get() casts it.
   */
  private final Provider agentRepositoryProvider;

  private final Provider mediaRepositoryProvider;

  public AgentImageItemViewModel_Factory(
      Provider agentRepositoryProvider,
      Provider mediaRepositoryProvider) {
    this.agentRepositoryProvider = agentRepositoryProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
  }

  public static AgentImageItemViewModel_Factory create(
      Provider agentRepositoryProvider,
      Provider mediaRepositoryProvider) {
    return new AgentImageItemViewModel_Factory(agentRepositoryProvider, mediaRepositoryProvider);
  }

  /**
   * Bypasses the Providers for callers that hold the repositories already.
   */
  public static AgentImageItemViewModel newInstance(AgentRepository agentRepository,
      MediaRepository mediaRepository) {
    return new AgentImageItemViewModel(agentRepository, mediaRepository);
  }

  @Override
  public AgentImageItemViewModel get() {
    return newInstance((AgentRepository) agentRepositoryProvider.get(),
        (MediaRepository) mediaRepositoryProvider.get());
  }
}

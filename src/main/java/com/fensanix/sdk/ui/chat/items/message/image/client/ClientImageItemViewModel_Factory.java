/*
 * Produces ClientImageItemViewModel from an AgentRepository and a MediaRepository obtained through
 * Providers; create() and the constructor only store the Providers, and the repositories are
 * fetched when get() runs, once per view model.
 */
package com.fensanix.sdk.ui.chat.items.message.image.client;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.media.MediaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientImageItemViewModel_Factory implements Factory<ClientImageItemViewModel> {
  /**
   * Raw Provider types leave type checking to the casts in get(), which throw ClassCastException
   * on a mismatch.
   */
  private final Provider agentRepositoryProvider;

  private final Provider mediaRepositoryProvider;

  public ClientImageItemViewModel_Factory(
      Provider agentRepositoryProvider,
      Provider mediaRepositoryProvider) {
    this.agentRepositoryProvider = agentRepositoryProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
  }

  public static ClientImageItemViewModel_Factory create(
      Provider agentRepositoryProvider,
      Provider mediaRepositoryProvider) {
    return new ClientImageItemViewModel_Factory(agentRepositoryProvider, mediaRepositoryProvider);
  }

  /**
   * Static constructor path shared by get() and by callers with the repositories in hand.
   */
  public static ClientImageItemViewModel newInstance(AgentRepository agentRepository,
      MediaRepository mediaRepository) {
    return new ClientImageItemViewModel(agentRepository, mediaRepository);
  }

  @Override
  public ClientImageItemViewModel get() {
    return newInstance((AgentRepository) agentRepositoryProvider.get(),
        (MediaRepository) mediaRepositoryProvider.get());
  }
}

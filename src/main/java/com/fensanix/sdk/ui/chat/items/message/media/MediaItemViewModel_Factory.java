/*
 * Builds the generic MediaItemViewModel for any HistoryMessageEntry subtype from an agent
 * repository and a media repository, reading both Providers on each get() and constructing a new
 * view model from them.
 */
package com.fensanix.sdk.ui.chat.items.message.media;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.media.MediaRepository;
import com.fensanix.sdk.ui.chat.items.HistoryMessageEntry;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The type parameter only flows through to the view model; the Providers and repositories are the
 * same for every T.
 */
public final class MediaItemViewModel_Factory<T extends HistoryMessageEntry> implements Factory<MediaItemViewModel<T>> {
  private final Provider agentRepositoryProvider;

  private final Provider mediaRepositoryProvider;

  public MediaItemViewModel_Factory(Provider agentRepositoryProvider,
      Provider mediaRepositoryProvider) {
    this.agentRepositoryProvider = agentRepositoryProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
  }

  /**
   * T is inferred at the call site, so one pair of Providers can back factories for several entry
   * types.
   */
  public static <T extends HistoryMessageEntry> MediaItemViewModel_Factory<T> create(
      Provider agentRepositoryProvider,
      Provider mediaRepositoryProvider) {
    return new MediaItemViewModel_Factory<T>(agentRepositoryProvider, mediaRepositoryProvider);
  }

  public static <T extends HistoryMessageEntry> MediaItemViewModel<T> newInstance(
      AgentRepository agentRepository, MediaRepository mediaRepository) {
    return new MediaItemViewModel<T>(agentRepository, mediaRepository);
  }

  @Override
  public MediaItemViewModel<T> get() {
    return newInstance((AgentRepository) agentRepositoryProvider.get(),
        (MediaRepository) mediaRepositoryProvider.get());
  }
}

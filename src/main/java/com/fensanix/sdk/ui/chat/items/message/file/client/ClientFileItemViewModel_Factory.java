package com.fensanix.sdk.ui.chat.items.message.file.client;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.media.MediaRepository;

import app.providers.ValueProvider;

import zk.CalcContinuation;

/**
 * Builds a ClientFileItemViewModel from an agent source and a media source. Both are read again on
 * each get(), and this class keeps no instance of its own.
 */
public final class ClientFileItemViewModel_Factory implements ValueProvider {
  private final CalcContinuation agentRepositoryProvider;

  private final CalcContinuation mediaRepositoryProvider;

  public ClientFileItemViewModel_Factory(
      CalcContinuation agentRepositoryProvider,
      CalcContinuation mediaRepositoryProvider) {
    this.agentRepositoryProvider = agentRepositoryProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
  }

  public static ClientFileItemViewModel_Factory create(
      CalcContinuation agentRepositoryProvider,
      CalcContinuation mediaRepositoryProvider) {
    return new ClientFileItemViewModel_Factory(agentRepositoryProvider, mediaRepositoryProvider);
  }

  /**
   * Argument order follows the constructor: agent repository first, then media repository.
   */
  public static ClientFileItemViewModel newInstance(AgentRepository agentRepository,
      MediaRepository mediaRepository) {
    return new ClientFileItemViewModel(agentRepository, mediaRepository);
  }

  @Override
  public ClientFileItemViewModel get() {
    // A source that yields another type throws ClassCastException here.
    return newInstance((AgentRepository) agentRepositoryProvider.get(),
        (MediaRepository) mediaRepositoryProvider.get());
  }
}

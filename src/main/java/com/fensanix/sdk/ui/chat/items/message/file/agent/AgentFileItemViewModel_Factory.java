package com.fensanix.sdk.ui.chat.items.message.file.agent;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.media.MediaRepository;

import app.providers.ValueProvider;

import zk.CalcContinuation;

/**
 * Builds an AgentFileItemViewModel from an agent source and a media source. Both are read on every
 * get(), so whether repositories are shared depends on those sources.
 */
public final class AgentFileItemViewModel_Factory implements ValueProvider {
  private final CalcContinuation agentRepositoryProvider;

  private final CalcContinuation mediaRepositoryProvider;

  public AgentFileItemViewModel_Factory(CalcContinuation agentRepositoryProvider,
      CalcContinuation mediaRepositoryProvider) {
    this.agentRepositoryProvider = agentRepositoryProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
  }

  public static AgentFileItemViewModel_Factory create(
      CalcContinuation agentRepositoryProvider,
      CalcContinuation mediaRepositoryProvider) {
    return new AgentFileItemViewModel_Factory(agentRepositoryProvider, mediaRepositoryProvider);
  }

  /**
   * Argument order follows the constructor: agent repository first, then media repository.
   */
  public static AgentFileItemViewModel newInstance(AgentRepository agentRepository,
      MediaRepository mediaRepository) {
    return new AgentFileItemViewModel(agentRepository, mediaRepository);
  }

  @Override
  public AgentFileItemViewModel get() {
    // A source that yields another type throws ClassCastException here.
    return newInstance((AgentRepository) agentRepositoryProvider.get(),
        (MediaRepository) mediaRepositoryProvider.get());
  }
}

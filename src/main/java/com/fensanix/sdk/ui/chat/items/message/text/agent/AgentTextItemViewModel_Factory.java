package com.fensanix.sdk.ui.chat.items.message.text.agent;

import com.fensanix.sdk.model.repository.agent.AgentRepository;

import app.providers.ValueProvider;

import zk.CalcContinuation;

/**
 * Builds an AgentTextItemViewModel from a single agent source, which is read again on every get()
 * call.
 */
public final class AgentTextItemViewModel_Factory implements ValueProvider {
  private final CalcContinuation agentRepositoryProvider;

  public AgentTextItemViewModel_Factory(CalcContinuation agentRepositoryProvider) {
    this.agentRepositoryProvider = agentRepositoryProvider;
  }

  public static AgentTextItemViewModel_Factory create(
      CalcContinuation agentRepositoryProvider) {
    return new AgentTextItemViewModel_Factory(agentRepositoryProvider);
  }

  public static AgentTextItemViewModel newInstance(AgentRepository agentRepository) {
    return new AgentTextItemViewModel(agentRepository);
  }

  @Override
  public AgentTextItemViewModel get() {
    // Throws ClassCastException if the source yields anything other than an AgentRepository.
    return newInstance((AgentRepository) agentRepositoryProvider.get());
  }
}

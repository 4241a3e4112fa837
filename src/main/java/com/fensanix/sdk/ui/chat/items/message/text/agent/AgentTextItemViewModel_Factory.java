/*
 * Supplies AgentTextItemViewModel, whose only dependency is an AgentRepository read from the
 * stored Provider each time get() runs, giving a new view model per call rather than a shared one.
 */
package com.fensanix.sdk.ui.chat.items.message.text.agent;

import com.fensanix.sdk.model.repository.agent.AgentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgentTextItemViewModel_Factory implements Factory<AgentTextItemViewModel> {
  /**
   * Raw Provider; the cast in get() throws ClassCastException if it supplies another type.
   */
  private final Provider agentRepositoryProvider;

  public AgentTextItemViewModel_Factory(Provider agentRepositoryProvider) {
    this.agentRepositoryProvider = agentRepositoryProvider;
  }

  public static AgentTextItemViewModel_Factory create(
      Provider agentRepositoryProvider) {
    return new AgentTextItemViewModel_Factory(agentRepositoryProvider);
  }

  public static AgentTextItemViewModel newInstance(AgentRepository agentRepository) {
    return new AgentTextItemViewModel(agentRepository);
  }

  @Override
  public AgentTextItemViewModel get() {
    return newInstance((AgentRepository) agentRepositoryProvider.get());
  }
}

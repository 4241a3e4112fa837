/*
 * Builds JivoChatButtonViewModel objects for Dagger from a HistoryRepository and an
 * AgentRepository; the providers are kept as given and read again on each get().
 */
package com.fensanix.sdk.ui.views;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.history.HistoryRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger's factory for JivoChatButtonViewModel: a new instance from the providers' current values on every get(). */
public final class JivoChatButtonViewModel_Factory implements Factory<JivoChatButtonViewModel> {
  private final Provider<HistoryRepository> historyProvider;

  private final Provider<AgentRepository> agentProvider;

  /**
   * Private, so instances come only from create.
   */
  private JivoChatButtonViewModel_Factory(Provider<HistoryRepository> historyProvider, Provider<AgentRepository> agentProvider) {
    this.historyProvider = historyProvider;
    this.agentProvider = agentProvider;
  }

  @Override
  public JivoChatButtonViewModel get() {
    // Reads both providers on each call, so each get() returns a new view model.
    return newInstance(historyProvider.get(), agentProvider.get());
  }

  public static JivoChatButtonViewModel_Factory create(Provider<HistoryRepository> historyProvider, Provider<AgentRepository> agentProvider) {
    return new JivoChatButtonViewModel_Factory(historyProvider, agentProvider);
  }

  /**
   * Static, letting a component construct the view model without a factory object.
   */
  public static JivoChatButtonViewModel newInstance(HistoryRepository history, AgentRepository agent) {
    return new JivoChatButtonViewModel(history, agent);
  }
}

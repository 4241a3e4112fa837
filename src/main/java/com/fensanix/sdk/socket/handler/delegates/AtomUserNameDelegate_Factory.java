/*
 * Builds AtomUserNameDelegate objects. create stores the AgentRepository provider, and get()
 * resolves it and hands it to newInstance. Each delegate made this way constructs its own inner
 * AtomUserDelegate, so two get() calls never share that inner handler.
 */
package com.fensanix.sdk.socket.handler.delegates;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger's factory for AtomUserNameDelegate: a new instance from the providers' current values on every get(). */
public final class AtomUserNameDelegate_Factory implements Factory<AtomUserNameDelegate> {
  private final Provider<AgentRepository> agentProvider;

  private AtomUserNameDelegate_Factory(Provider<AgentRepository> agentProvider) {
    this.agentProvider = agentProvider;
  }

  @Override
  public AtomUserNameDelegate get() {
    return newInstance(agentProvider.get());
  }

  public static AtomUserNameDelegate_Factory create(Provider<AgentRepository> agentProvider) {
    return new AtomUserNameDelegate_Factory(agentProvider);
  }

  /**
   * Static, so a caller that already holds a repository can build the delegate without going
   * through a provider.
   */
  public static AtomUserNameDelegate newInstance(AgentRepository agent) {
    return new AtomUserNameDelegate(agent);
  }
}

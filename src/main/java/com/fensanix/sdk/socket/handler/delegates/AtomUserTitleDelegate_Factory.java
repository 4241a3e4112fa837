/*
 * Builds AtomUserTitleDelegate objects from an AgentRepository provider. create wraps the
 * provider, and get() resolves it and calls newInstance. Each result forwards handle to an
 * AtomUserDelegate made just for it.
 */
package com.fensanix.sdk.socket.handler.delegates;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger's factory for AtomUserTitleDelegate: a new instance from the providers' current values on every get(). */
public final class AtomUserTitleDelegate_Factory implements Factory<AtomUserTitleDelegate> {
  private final Provider<AgentRepository> agentProvider;

  private AtomUserTitleDelegate_Factory(Provider<AgentRepository> agentProvider) {
    this.agentProvider = agentProvider;
  }

  @Override
  public AtomUserTitleDelegate get() {
    return newInstance(agentProvider.get());
  }

  /**
   * Returns a new factory on each call, wrapping the same provider object.
   */
  public static AtomUserTitleDelegate_Factory create(Provider<AgentRepository> agentProvider) {
    return new AtomUserTitleDelegate_Factory(agentProvider);
  }

  public static AtomUserTitleDelegate newInstance(AgentRepository agent) {
    return new AtomUserTitleDelegate(agent);
  }
}

/*
 * Builds AtomUserDelegate objects for the dependency graph. create keeps the AgentRepository
 * provider, and each get() resolves it and passes the repository to newInstance, which calls the
 * constructor.
 */
package com.fensanix.sdk.socket.handler.delegates;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger's factory for AtomUserDelegate: a new instance from the providers' current values on every get(). */
public final class AtomUserDelegate_Factory implements Factory<AtomUserDelegate> {
  private final Provider<AgentRepository> agentProvider;

  private AtomUserDelegate_Factory(Provider<AgentRepository> agentProvider) {
    this.agentProvider = agentProvider;
  }

  @Override
  public AtomUserDelegate get() {
    // The provider is asked on every call, so whether two delegates share one repository depends
    // on how that provider is scoped.
    return newInstance(agentProvider.get());
  }

  public static AtomUserDelegate_Factory create(Provider<AgentRepository> agentProvider) {
    return new AtomUserDelegate_Factory(agentProvider);
  }

  public static AtomUserDelegate newInstance(AgentRepository agent) {
    return new AtomUserDelegate(agent);
  }
}

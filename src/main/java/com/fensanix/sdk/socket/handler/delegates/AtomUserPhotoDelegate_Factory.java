/*
 * Builds AtomUserPhotoDelegate objects. get() asks the stored AgentRepository provider for a
 * repository and passes it to newInstance. The new delegate then creates its own AtomUserDelegate
 * and forwards every handle call to it.
 */
package com.fensanix.sdk.socket.handler.delegates;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger's factory for AtomUserPhotoDelegate: a new instance from the providers' current values on every get(). */
public final class AtomUserPhotoDelegate_Factory implements Factory<AtomUserPhotoDelegate> {
  private final Provider<AgentRepository> agentProvider;

  private AtomUserPhotoDelegate_Factory(Provider<AgentRepository> agentProvider) {
    this.agentProvider = agentProvider;
  }

  @Override
  public AtomUserPhotoDelegate get() {
    // One provider lookup per call. If it throws, no delegate is constructed.
    return newInstance(agentProvider.get());
  }

  public static AtomUserPhotoDelegate_Factory create(Provider<AgentRepository> agentProvider) {
    return new AtomUserPhotoDelegate_Factory(agentProvider);
  }

  public static AtomUserPhotoDelegate newInstance(AgentRepository agent) {
    return new AtomUserPhotoDelegate(agent);
  }
}

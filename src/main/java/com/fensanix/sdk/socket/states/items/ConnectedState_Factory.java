/*
 * Builds ConnectedState objects for Dagger from five Providers captured at construction. The
 * constructor or create() stores the providers. Each get() pulls one value from each provider,
 * casts it to the matching parameter type and passes it to newInstance(), which calls the
 * ConnectedState constructor with the same argument order. Nothing is cached here, so whether two
 * states share a parser or repository depends only on the bindings behind the providers.
 */
package com.fensanix.sdk.socket.states.items;

import com.squareup.moshi.Moshi;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository;
import com.fensanix.sdk.socket.JivoWebSocketService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectedState_Factory implements Factory<ConnectedState> {
  /**
   * The providers are raw types, so their values are checked only by the casts in get(). A binding
   * of the wrong type fails there with ClassCastException, not at construction.
   */
  private final Provider stateContextProvider;

  private final Provider serviceProvider;

  private final Provider parserProvider;

  private final Provider connectionStateRepositoryProvider;

  private final Provider agentRepositoryProvider;

  public ConnectedState_Factory(Provider stateContextProvider,
      Provider serviceProvider,
      Provider parserProvider,
      Provider connectionStateRepositoryProvider,
      Provider agentRepositoryProvider) {
    this.stateContextProvider = stateContextProvider;
    this.serviceProvider = serviceProvider;
    this.parserProvider = parserProvider;
    this.connectionStateRepositoryProvider = connectionStateRepositoryProvider;
    this.agentRepositoryProvider = agentRepositoryProvider;
  }

  public static ConnectedState_Factory create(
      Provider stateContextProvider,
      Provider serviceProvider,
      Provider parserProvider,
      Provider connectionStateRepositoryProvider,
      Provider agentRepositoryProvider) {
    return new ConnectedState_Factory(stateContextProvider, serviceProvider, parserProvider, connectionStateRepositoryProvider, agentRepositoryProvider);
  }

  /**
   * This can be called directly with ready-made values and no providers. The first two parameters
   * are both JivoWebSocketService, so swapping them would still compile.
   */
  public static ConnectedState newInstance(JivoWebSocketService stateService,
      JivoWebSocketService service, Moshi parser,
      ConnectionStateRepository connectionStateRepository, AgentRepository agentRepository) {
    return new ConnectedState(stateService, service, parser, connectionStateRepository, agentRepository);
  }

  @Override
  public ConnectedState get() {
    // The providers are read in constructor order: state context, service, parser,
    // connection-state repository, agent repository. Every call asks each one again.
    return newInstance((JivoWebSocketService) stateContextProvider.get(),
        (JivoWebSocketService) serviceProvider.get(), (Moshi) parserProvider.get(),
        (ConnectionStateRepository) connectionStateRepositoryProvider.get(),
        (AgentRepository) agentRepositoryProvider.get());
  }
}

package com.fensanix.sdk.socket.states.items;

import parser.MessageParser;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository;
import com.fensanix.sdk.socket.JivoWebSocketService;

import app.providers.ValueProvider;

import injection.DependencyProvider;

/**
 * Each get() resolves all five providers again and returns a new ConnectedState, so no state
 * instance is shared between calls.
 */
public final class ConnectedState_Factory implements ValueProvider {
  private final DependencyProvider stateContextProvider;

  private final DependencyProvider serviceProvider;

  private final DependencyProvider parserProvider;

  private final DependencyProvider connectionStateRepositoryProvider;

  private final DependencyProvider agentRepositoryProvider;

  public ConnectedState_Factory(DependencyProvider stateContextProvider,
      DependencyProvider serviceProvider,
      DependencyProvider parserProvider,
      DependencyProvider connectionStateRepositoryProvider,
      DependencyProvider agentRepositoryProvider) {
    // Providers are stored unchecked and not resolved yet; a null one only fails, with
    // NullPointerException, when get() runs.
    this.stateContextProvider = stateContextProvider;
    this.serviceProvider = serviceProvider;
    this.parserProvider = parserProvider;
    this.connectionStateRepositoryProvider = connectionStateRepositoryProvider;
    this.agentRepositoryProvider = agentRepositoryProvider;
  }

  public static ConnectedState_Factory create(
      DependencyProvider stateContextProvider,
      DependencyProvider serviceProvider,
      DependencyProvider parserProvider,
      DependencyProvider connectionStateRepositoryProvider,
      DependencyProvider agentRepositoryProvider) {
    return new ConnectedState_Factory(stateContextProvider, serviceProvider, parserProvider, connectionStateRepositoryProvider, agentRepositoryProvider);
  }

  public static ConnectedState newInstance(JivoWebSocketService stateService,
      JivoWebSocketService service, MessageParser parser,
      ConnectionStateRepository connectionStateRepository, AgentRepository agentRepository) {
    return new ConnectedState(stateService, service, parser, connectionStateRepository, agentRepository);
  }

  @Override
  public ConnectedState get() {
    // Arguments are positional. The first two are both JivoWebSocketService, so swapping them
    // still compiles. A provider bound to another type fails here with ClassCastException.
    return newInstance((JivoWebSocketService) stateContextProvider.get(),
        (JivoWebSocketService) serviceProvider.get(), (MessageParser) parserProvider.get(),
        (ConnectionStateRepository) connectionStateRepositoryProvider.get(),
        (AgentRepository) agentRepositoryProvider.get());
  }
}

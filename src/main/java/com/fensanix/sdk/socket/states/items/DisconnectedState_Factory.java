package com.fensanix.sdk.socket.states.items;

import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository;
import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.socket.states.ServiceStateContext;
import com.fensanix.sdk.socket.support.ReconnectStrategy;

import app.providers.ValueProvider;

import injection.DependencyProvider;

/**
 * Each get() builds a new DisconnectedState from freshly resolved providers. Construction only
 * stores the providers.
 */
public final class DisconnectedState_Factory implements ValueProvider {
  private final DependencyProvider stateContextProvider;

  private final DependencyProvider serviceProvider;

  private final DependencyProvider reconnectStrategyProvider;

  private final DependencyProvider connectionStateRepositoryProvider;

  public DisconnectedState_Factory(DependencyProvider stateContextProvider,
      DependencyProvider serviceProvider,
      DependencyProvider reconnectStrategyProvider,
      DependencyProvider connectionStateRepositoryProvider) {
    this.stateContextProvider = stateContextProvider;
    this.serviceProvider = serviceProvider;
    this.reconnectStrategyProvider = reconnectStrategyProvider;
    this.connectionStateRepositoryProvider = connectionStateRepositoryProvider;
  }

  public static DisconnectedState_Factory create(
      DependencyProvider stateContextProvider,
      DependencyProvider serviceProvider,
      DependencyProvider reconnectStrategyProvider,
      DependencyProvider connectionStateRepositoryProvider) {
    return new DisconnectedState_Factory(stateContextProvider, serviceProvider, reconnectStrategyProvider, connectionStateRepositoryProvider);
  }

  /**
   * Despite the Provider suffix, these parameters take resolved values, not providers. The order
   * must match the DisconnectedState constructor.
   */
  public static DisconnectedState newInstance(ServiceStateContext stateContextProvider,
      JivoWebSocketService serviceProvider, ReconnectStrategy reconnectStrategyProvider,
      ConnectionStateRepository connectionStateRepositoryProvider) {
    return new DisconnectedState(stateContextProvider, serviceProvider, reconnectStrategyProvider, connectionStateRepositoryProvider);
  }

  @Override
  public DisconnectedState get() {
    // A provider bound to another type throws ClassCastException here, at resolution time.
    return newInstance((ServiceStateContext) stateContextProvider.get(),
        (JivoWebSocketService) serviceProvider.get(), (ReconnectStrategy) reconnectStrategyProvider.get(),
        (ConnectionStateRepository) connectionStateRepositoryProvider.get());
  }
}

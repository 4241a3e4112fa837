/*
 * Creates DisconnectedState objects for Dagger from four Providers: state context, socket service,
 * reconnect strategy and connection-state repository. get() resolves each provider, casts it, and
 * forwards the values through newInstance() to the DisconnectedState constructor. A new state
 * object comes out on every get(), while sharing of the strategy or repository is decided by the
 * providers' own scoping.
 */
package com.fensanix.sdk.socket.states.items;

import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository;
import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.socket.states.ServiceStateContext;
import com.fensanix.sdk.socket.support.ReconnectStrategy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisconnectedState_Factory implements Factory<DisconnectedState> {
  private final Provider stateContextProvider;

  private final Provider serviceProvider;

  private final Provider reconnectStrategyProvider;

  private final Provider connectionStateRepositoryProvider;

  public DisconnectedState_Factory(Provider stateContextProvider,
      Provider serviceProvider,
      Provider reconnectStrategyProvider,
      Provider connectionStateRepositoryProvider) {
    this.stateContextProvider = stateContextProvider;
    this.serviceProvider = serviceProvider;
    this.reconnectStrategyProvider = reconnectStrategyProvider;
    this.connectionStateRepositoryProvider = connectionStateRepositoryProvider;
  }

  public static DisconnectedState_Factory create(
      Provider stateContextProvider,
      Provider serviceProvider,
      Provider reconnectStrategyProvider,
      Provider connectionStateRepositoryProvider) {
    return new DisconnectedState_Factory(stateContextProvider, serviceProvider, reconnectStrategyProvider, connectionStateRepositoryProvider);
  }

  /**
   * The parameters keep the ...Provider names, but they receive already-resolved objects, not
   * Provider wrappers. The ReconnectStrategy instance passed here is the one the created state
   * holds.
   */
  public static DisconnectedState newInstance(ServiceStateContext stateContextProvider,
      JivoWebSocketService serviceProvider, ReconnectStrategy reconnectStrategyProvider,
      ConnectionStateRepository connectionStateRepositoryProvider) {
    return new DisconnectedState(stateContextProvider, serviceProvider, reconnectStrategyProvider, connectionStateRepositoryProvider);
  }

  @Override
  public DisconnectedState get() {
    // Casts bind each raw provider result to the constructor's parameter types, so a mismatched
    // binding raises ClassCastException at this point.
    return newInstance((ServiceStateContext) stateContextProvider.get(),
        (JivoWebSocketService) serviceProvider.get(), (ReconnectStrategy) reconnectStrategyProvider.get(),
        (ConnectionStateRepository) connectionStateRepositoryProvider.get());
  }
}

package com.fensanix.sdk.socket.states.items;

import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository;
import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.socket.states.ServiceStateContext;
import com.fensanix.sdk.socket.support.ReconnectStrategy;
import com.fensanix.sdk.support.usecase.SdkConfigUseCase;

import app.providers.ValueProvider;

import injection.DependencyProvider;

/**
 * Each get() resolves all five providers again and returns a new ErrorState. Construction only
 * stores them, so a null provider shows up later.
 */
public final class ErrorState_Factory implements ValueProvider {
  private final DependencyProvider stateContextProvider;

  private final DependencyProvider serviceProvider;

  private final DependencyProvider sdkConfigUseCaseProvider;

  private final DependencyProvider reconnectStrategyProvider;

  private final DependencyProvider connectionStateRepositoryProvider;

  public ErrorState_Factory(DependencyProvider stateContextProvider,
      DependencyProvider serviceProvider,
      DependencyProvider sdkConfigUseCaseProvider,
      DependencyProvider reconnectStrategyProvider,
      DependencyProvider connectionStateRepositoryProvider) {
    this.stateContextProvider = stateContextProvider;
    this.serviceProvider = serviceProvider;
    this.sdkConfigUseCaseProvider = sdkConfigUseCaseProvider;
    this.reconnectStrategyProvider = reconnectStrategyProvider;
    this.connectionStateRepositoryProvider = connectionStateRepositoryProvider;
  }

  public static ErrorState_Factory create(
      DependencyProvider stateContextProvider,
      DependencyProvider serviceProvider,
      DependencyProvider sdkConfigUseCaseProvider,
      DependencyProvider reconnectStrategyProvider,
      DependencyProvider connectionStateRepositoryProvider) {
    return new ErrorState_Factory(stateContextProvider, serviceProvider, sdkConfigUseCaseProvider, reconnectStrategyProvider, connectionStateRepositoryProvider);
  }

  /**
   * The parameters named *Provider hold resolved values. Order is positional and must match the
   * ErrorState constructor: context, service, config use case, reconnect strategy, repository.
   */
  public static ErrorState newInstance(ServiceStateContext stateContextProvider,
      JivoWebSocketService serviceProvider, SdkConfigUseCase sdkConfigUseCaseProvider,
      ReconnectStrategy reconnectStrategyProvider,
      ConnectionStateRepository connectionStateRepositoryProvider) {
    return new ErrorState(stateContextProvider, serviceProvider, sdkConfigUseCaseProvider, reconnectStrategyProvider, connectionStateRepositoryProvider);
  }

  @Override
  public ErrorState get() {
    // Each cast assumes the provider yields that type. A mismatch throws ClassCastException on
    // this call.
    return newInstance((ServiceStateContext) stateContextProvider.get(),
        (JivoWebSocketService) serviceProvider.get(), (SdkConfigUseCase) sdkConfigUseCaseProvider.get(),
        (ReconnectStrategy) reconnectStrategyProvider.get(),
        (ConnectionStateRepository) connectionStateRepositoryProvider.get());
  }
}

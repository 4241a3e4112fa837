package com.fensanix.sdk.socket.states.items;

import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository;
import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.socket.states.ServiceStateContext;
import com.fensanix.sdk.support.usecase.SdkConfigUseCase;

import app.providers.ValueProvider;

import injection.DependencyProvider;

/**
 * Each get() returns a new InitialState built from providers resolved at that moment, not at
 * factory creation.
 */
public final class InitialState_Factory implements ValueProvider {
  private final DependencyProvider stateContextProvider;

  private final DependencyProvider serviceProvider;

  private final DependencyProvider connectionStateRepositoryProvider;

  private final DependencyProvider sdkConfigUseCaseProvider;

  public InitialState_Factory(DependencyProvider stateContextProvider,
      DependencyProvider serviceProvider,
      DependencyProvider connectionStateRepositoryProvider,
      DependencyProvider sdkConfigUseCaseProvider) {
    this.stateContextProvider = stateContextProvider;
    this.serviceProvider = serviceProvider;
    this.connectionStateRepositoryProvider = connectionStateRepositoryProvider;
    this.sdkConfigUseCaseProvider = sdkConfigUseCaseProvider;
  }

  public static InitialState_Factory create(
      DependencyProvider stateContextProvider,
      DependencyProvider serviceProvider,
      DependencyProvider connectionStateRepositoryProvider,
      DependencyProvider sdkConfigUseCaseProvider) {
    return new InitialState_Factory(stateContextProvider, serviceProvider, connectionStateRepositoryProvider, sdkConfigUseCaseProvider);
  }

  /**
   * Parameters keep the Provider suffix but take resolved values. Their order must match the
   * InitialState constructor.
   */
  public static InitialState newInstance(ServiceStateContext stateContextProvider,
      JivoWebSocketService serviceProvider,
      ConnectionStateRepository connectionStateRepositoryProvider,
      SdkConfigUseCase sdkConfigUseCaseProvider) {
    return new InitialState(stateContextProvider, serviceProvider, connectionStateRepositoryProvider, sdkConfigUseCaseProvider);
  }

  @Override
  public InitialState get() {
    // A provider bound to a different type throws ClassCastException here. Keep the argument order
    // in step with newInstance.
    return newInstance((ServiceStateContext) stateContextProvider.get(),
        (JivoWebSocketService) serviceProvider.get(),
        (ConnectionStateRepository) connectionStateRepositoryProvider.get(),
        (SdkConfigUseCase) sdkConfigUseCaseProvider.get());
  }
}

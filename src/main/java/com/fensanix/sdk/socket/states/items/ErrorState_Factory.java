/*
 * Supplies ErrorState instances to Dagger from five Providers. The providers cover the state
 * context, socket service, SDK config use case, reconnect strategy and connection-state
 * repository. Construction only stores the providers. Each get() resolves them in that fixed order
 * and hands the results to newInstance(), which passes them positionally to the ErrorState
 * constructor. No instance is kept between calls.
 */
package com.fensanix.sdk.socket.states.items;

import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository;
import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.socket.states.ServiceStateContext;
import com.fensanix.sdk.socket.support.ReconnectStrategy;
import com.fensanix.sdk.support.usecase.SdkConfigUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorState_Factory implements Factory<ErrorState> {
  private final Provider stateContextProvider;

  private final Provider serviceProvider;

  private final Provider sdkConfigUseCaseProvider;

  private final Provider reconnectStrategyProvider;

  private final Provider connectionStateRepositoryProvider;

  /**
   * This only stores references; no provider is invoked yet, so dependency errors show up on the
   * first get().
   */
  public ErrorState_Factory(Provider stateContextProvider,
      Provider serviceProvider,
      Provider sdkConfigUseCaseProvider,
      Provider reconnectStrategyProvider,
      Provider connectionStateRepositoryProvider) {
    this.stateContextProvider = stateContextProvider;
    this.serviceProvider = serviceProvider;
    this.sdkConfigUseCaseProvider = sdkConfigUseCaseProvider;
    this.reconnectStrategyProvider = reconnectStrategyProvider;
    this.connectionStateRepositoryProvider = connectionStateRepositoryProvider;
  }

  /**
   * This is a static equivalent of the constructor, with the same argument order. The
   * sdkConfigUseCase provider comes third, between service and reconnect strategy.
   */
  public static ErrorState_Factory create(
      Provider stateContextProvider,
      Provider serviceProvider,
      Provider sdkConfigUseCaseProvider,
      Provider reconnectStrategyProvider,
      Provider connectionStateRepositoryProvider) {
    return new ErrorState_Factory(stateContextProvider, serviceProvider, sdkConfigUseCaseProvider, reconnectStrategyProvider, connectionStateRepositoryProvider);
  }

  /**
   * This can be called directly with concrete values. The order is state context, service, config
   * use case, reconnect strategy, repository.
   */
  public static ErrorState newInstance(ServiceStateContext stateContextProvider,
      JivoWebSocketService serviceProvider, SdkConfigUseCase sdkConfigUseCaseProvider,
      ReconnectStrategy reconnectStrategyProvider,
      ConnectionStateRepository connectionStateRepositoryProvider) {
    return new ErrorState(stateContextProvider, serviceProvider, sdkConfigUseCaseProvider, reconnectStrategyProvider, connectionStateRepositoryProvider);
  }

  @Override
  public ErrorState get() {
    // A provider that throws aborts the call before any later provider is read or ErrorState is
    // built.
    return newInstance((ServiceStateContext) stateContextProvider.get(),
        (JivoWebSocketService) serviceProvider.get(), (SdkConfigUseCase) sdkConfigUseCaseProvider.get(),
        (ReconnectStrategy) reconnectStrategyProvider.get(),
        (ConnectionStateRepository) connectionStateRepositoryProvider.get());
  }
}

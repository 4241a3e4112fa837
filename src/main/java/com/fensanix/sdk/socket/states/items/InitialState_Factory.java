/*
 * Builds InitialState objects for Dagger from four Providers: state context, socket service,
 * connection-state repository and SDK config use case. get() resolves each provider on every call,
 * casts the results, and passes them through newInstance() to the InitialState constructor in the
 * same order. Here the repository comes before the config use case, the reverse of the factory for
 * ErrorState.
 */
package com.fensanix.sdk.socket.states.items;

import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository;
import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.socket.states.ServiceStateContext;
import com.fensanix.sdk.support.usecase.SdkConfigUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitialState_Factory implements Factory<InitialState> {
  private final Provider stateContextProvider;

  private final Provider serviceProvider;

  private final Provider connectionStateRepositoryProvider;

  private final Provider sdkConfigUseCaseProvider;

  public InitialState_Factory(Provider stateContextProvider,
      Provider serviceProvider,
      Provider connectionStateRepositoryProvider,
      Provider sdkConfigUseCaseProvider) {
    this.stateContextProvider = stateContextProvider;
    this.serviceProvider = serviceProvider;
    this.connectionStateRepositoryProvider = connectionStateRepositoryProvider;
    this.sdkConfigUseCaseProvider = sdkConfigUseCaseProvider;
  }

  public static InitialState_Factory create(
      Provider stateContextProvider,
      Provider serviceProvider,
      Provider connectionStateRepositoryProvider,
      Provider sdkConfigUseCaseProvider) {
    return new InitialState_Factory(stateContextProvider, serviceProvider, connectionStateRepositoryProvider, sdkConfigUseCaseProvider);
  }

  /**
   * The parameter names end in Provider, but they hold resolved objects passed straight to the
   * constructor.
   */
  public static InitialState newInstance(ServiceStateContext stateContextProvider,
      JivoWebSocketService serviceProvider,
      ConnectionStateRepository connectionStateRepositoryProvider,
      SdkConfigUseCase sdkConfigUseCaseProvider) {
    return new InitialState(stateContextProvider, serviceProvider, connectionStateRepositoryProvider, sdkConfigUseCaseProvider);
  }

  @Override
  public InitialState get() {
    // Casts are needed because the fields are raw Provider. A binding of the wrong type fails here
    // with ClassCastException.
    return newInstance((ServiceStateContext) stateContextProvider.get(),
        (JivoWebSocketService) serviceProvider.get(),
        (ConnectionStateRepository) connectionStateRepositoryProvider.get(),
        (SdkConfigUseCase) sdkConfigUseCaseProvider.get());
  }
}

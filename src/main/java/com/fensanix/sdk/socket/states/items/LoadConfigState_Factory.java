package com.fensanix.sdk.socket.states.items;

import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.socket.states.ServiceStateContext;
import com.fensanix.sdk.support.usecase.SdkConfigUseCase;

import app.providers.ValueProvider;

import injection.DependencyProvider;

/**
 * Each get() returns a new LoadConfigState. Providers are resolved on every call.
 */
public final class LoadConfigState_Factory implements ValueProvider {
  private final DependencyProvider stateContextProvider;

  private final DependencyProvider serviceProvider;

  private final DependencyProvider sdkConfigUseCaseProvider;

  public LoadConfigState_Factory(DependencyProvider stateContextProvider,
      DependencyProvider serviceProvider,
      DependencyProvider sdkConfigUseCaseProvider) {
    this.stateContextProvider = stateContextProvider;
    this.serviceProvider = serviceProvider;
    this.sdkConfigUseCaseProvider = sdkConfigUseCaseProvider;
  }

  public static LoadConfigState_Factory create(
      DependencyProvider stateContextProvider,
      DependencyProvider serviceProvider,
      DependencyProvider sdkConfigUseCaseProvider) {
    return new LoadConfigState_Factory(stateContextProvider, serviceProvider, sdkConfigUseCaseProvider);
  }

  /**
   * The *Provider parameters are resolved values. Order must match the LoadConfigState
   * constructor.
   */
  public static LoadConfigState newInstance(ServiceStateContext stateContextProvider,
      JivoWebSocketService serviceProvider, SdkConfigUseCase sdkConfigUseCaseProvider) {
    return new LoadConfigState(stateContextProvider, serviceProvider, sdkConfigUseCaseProvider);
  }

  @Override
  public LoadConfigState get() {
    // A mis-bound provider throws ClassCastException on this call.
    return newInstance((ServiceStateContext) stateContextProvider.get(),
        (JivoWebSocketService) serviceProvider.get(), (SdkConfigUseCase) sdkConfigUseCaseProvider.get());
  }
}

/*
 * Produces LoadConfigState objects for Dagger from three Providers: state context, socket service
 * and SDK config use case. get() resolves all three on each call and forwards them through
 * newInstance() to the LoadConfigState constructor, so each request yields a new state.
 */
package com.fensanix.sdk.socket.states.items;

import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.socket.states.ServiceStateContext;
import com.fensanix.sdk.support.usecase.SdkConfigUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadConfigState_Factory implements Factory<LoadConfigState> {
  private final Provider stateContextProvider;

  private final Provider serviceProvider;

  private final Provider sdkConfigUseCaseProvider;

  public LoadConfigState_Factory(Provider stateContextProvider,
      Provider serviceProvider,
      Provider sdkConfigUseCaseProvider) {
    this.stateContextProvider = stateContextProvider;
    this.serviceProvider = serviceProvider;
    this.sdkConfigUseCaseProvider = sdkConfigUseCaseProvider;
  }

  public static LoadConfigState_Factory create(
      Provider stateContextProvider,
      Provider serviceProvider,
      Provider sdkConfigUseCaseProvider) {
    return new LoadConfigState_Factory(stateContextProvider, serviceProvider, sdkConfigUseCaseProvider);
  }

  /**
   * Positional wrapper around the constructor for callers holding resolved values. The order is
   * context, service, config use case.
   */
  public static LoadConfigState newInstance(ServiceStateContext stateContextProvider,
      JivoWebSocketService serviceProvider, SdkConfigUseCase sdkConfigUseCaseProvider) {
    return new LoadConfigState(stateContextProvider, serviceProvider, sdkConfigUseCaseProvider);
  }

  @Override
  public LoadConfigState get() {
    // The providers are read in declaration order, and a failure in an earlier one stops the later
    // ones from being read.
    return newInstance((ServiceStateContext) stateContextProvider.get(),
        (JivoWebSocketService) serviceProvider.get(), (SdkConfigUseCase) sdkConfigUseCaseProvider.get());
  }
}

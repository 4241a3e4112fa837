/*
 * Creates StoppedState objects for Dagger from three Providers: state context, socket service and
 * SdkContext. Each get() resolves the providers, casts them, and hands them to newInstance(),
 * which calls the StoppedState constructor. A new state object is returned every time.
 */
package com.fensanix.sdk.socket.states.items;

import com.fensanix.sdk.model.SdkContext;
import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.socket.states.ServiceStateContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoppedState_Factory implements Factory<StoppedState> {
  private final Provider stateContextProvider;

  private final Provider serviceProvider;

  private final Provider sdkContextProvider;

  public StoppedState_Factory(Provider stateContextProvider,
      Provider serviceProvider,
      Provider sdkContextProvider) {
    this.stateContextProvider = stateContextProvider;
    this.serviceProvider = serviceProvider;
    this.sdkContextProvider = sdkContextProvider;
  }

  public static StoppedState_Factory create(
      Provider stateContextProvider,
      Provider serviceProvider,
      Provider sdkContextProvider) {
    return new StoppedState_Factory(stateContextProvider, serviceProvider, sdkContextProvider);
  }

  /**
   * The arguments are used as given and passed through in the same order to the constructor.
   */
  public static StoppedState newInstance(ServiceStateContext stateContextProvider,
      JivoWebSocketService serviceProvider, SdkContext sdkContextProvider) {
    return new StoppedState(stateContextProvider, serviceProvider, sdkContextProvider);
  }

  @Override
  public StoppedState get() {
    // The SdkContext object comes from its provider on every call, so any sharing between states
    // depends on that binding.
    return newInstance((ServiceStateContext) stateContextProvider.get(),
        (JivoWebSocketService) serviceProvider.get(), (SdkContext) sdkContextProvider.get());
  }
}

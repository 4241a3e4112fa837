package com.fensanix.sdk.socket.states.items;

import com.fensanix.sdk.model.SdkContext;
import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.socket.states.ServiceStateContext;

import app.providers.ValueProvider;

import injection.DependencyProvider;

/**
 * Each get() returns a new StoppedState. Its three providers are resolved per call.
 */
public final class StoppedState_Factory implements ValueProvider {
  private final DependencyProvider stateContextProvider;

  private final DependencyProvider serviceProvider;

  private final DependencyProvider sdkContextProvider;

  public StoppedState_Factory(DependencyProvider stateContextProvider,
      DependencyProvider serviceProvider,
      DependencyProvider sdkContextProvider) {
    this.stateContextProvider = stateContextProvider;
    this.serviceProvider = serviceProvider;
    this.sdkContextProvider = sdkContextProvider;
  }

  public static StoppedState_Factory create(
      DependencyProvider stateContextProvider,
      DependencyProvider serviceProvider,
      DependencyProvider sdkContextProvider) {
    return new StoppedState_Factory(stateContextProvider, serviceProvider, sdkContextProvider);
  }

  /**
   * The *Provider parameters take resolved values. Order must match the StoppedState constructor.
   */
  public static StoppedState newInstance(ServiceStateContext stateContextProvider,
      JivoWebSocketService serviceProvider, SdkContext sdkContextProvider) {
    return new StoppedState(stateContextProvider, serviceProvider, sdkContextProvider);
  }

  @Override
  public StoppedState get() {
    // A provider yielding another type throws ClassCastException here.
    return newInstance((ServiceStateContext) stateContextProvider.get(),
        (JivoWebSocketService) serviceProvider.get(), (SdkContext) sdkContextProvider.get());
  }
}

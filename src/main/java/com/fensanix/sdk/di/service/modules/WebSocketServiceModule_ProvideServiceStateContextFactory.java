/*
 * Supplies the ServiceStateContext from WebSocketServiceModule.provideServiceStateContext, which
 * takes no arguments, so only the module is stored. Both get() and the static helper call the
 * module and reject a null result.
 */
package com.fensanix.sdk.di.service.modules;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import com.fensanix.sdk.socket.states.ServiceStateContext;

public final class WebSocketServiceModule_ProvideServiceStateContextFactory implements Factory<ServiceStateContext> {
  private final WebSocketServiceModule module;

  public WebSocketServiceModule_ProvideServiceStateContextFactory(WebSocketServiceModule module) {
    this.module = module;
  }

  /**
   * Asks the module again on every call; nothing is kept here between calls.
   */
  @Override
  public ServiceStateContext get() {
    return provideServiceStateContext(module);
  }

  public static WebSocketServiceModule_ProvideServiceStateContextFactory create(
      WebSocketServiceModule module) {
    return new WebSocketServiceModule_ProvideServiceStateContextFactory(module);
  }

  public static ServiceStateContext provideServiceStateContext(WebSocketServiceModule module) {
    ServiceStateContext context = module.provideServiceStateContext();
    // Throws NullPointerException if the module returns null.
    Preconditions.checkNotNullFromProvides(context);
    return context;
  }
}

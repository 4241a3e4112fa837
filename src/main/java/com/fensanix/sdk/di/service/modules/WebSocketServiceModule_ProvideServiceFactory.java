/*
 * Supplies the JivoWebSocketService from WebSocketServiceModule.provideService, which takes no
 * inputs. Both get() and the static provideService go through the module and reject a null result.
 */
package com.fensanix.sdk.di.service.modules;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import com.fensanix.sdk.socket.JivoWebSocketService;

public final class WebSocketServiceModule_ProvideServiceFactory implements Factory<JivoWebSocketService> {
  private final WebSocketServiceModule module;

  public WebSocketServiceModule_ProvideServiceFactory(WebSocketServiceModule module) {
    this.module = module;
  }

  /**
   * This factory holds no instance, so each call asks the module again.
   */
  @Override
  public JivoWebSocketService get() {
    return provideService(module);
  }

  public static WebSocketServiceModule_ProvideServiceFactory create(WebSocketServiceModule module) {
    return new WebSocketServiceModule_ProvideServiceFactory(module);
  }

  public static JivoWebSocketService provideService(WebSocketServiceModule module) {
    JivoWebSocketService service = module.provideService();
    // Throws NullPointerException if the module returns null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}

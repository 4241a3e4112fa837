package com.fensanix.sdk.di.service.modules;

import app.providers.ValueProvider;

import checks.ProvisionChecks;

import com.fensanix.sdk.socket.JivoWebSocketService;

/**
 * Has no dependency besides the module, which alone yields the JivoWebSocketService. Each get()
 * calls provideService on it again.
 */
public final class WebSocketServiceModule_ProvideServiceFactory implements ValueProvider<JivoWebSocketService> {
  private final WebSocketServiceModule module;

  public WebSocketServiceModule_ProvideServiceFactory(WebSocketServiceModule module) {
    this.module = module;
  }

  @Override
  public JivoWebSocketService get() {
    return provideService(module);
  }

  public static WebSocketServiceModule_ProvideServiceFactory create(WebSocketServiceModule module) {
    return new WebSocketServiceModule_ProvideServiceFactory(module);
  }

  /**
   * Every route, get() included, ends in checkProvided.
   */
  public static JivoWebSocketService provideService(WebSocketServiceModule module) {
    JivoWebSocketService service = module.provideService();
    ProvisionChecks.checkProvided(service);
    return service;
  }
}

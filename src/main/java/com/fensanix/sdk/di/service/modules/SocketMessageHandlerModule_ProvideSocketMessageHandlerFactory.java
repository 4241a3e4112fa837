package com.fensanix.sdk.di.service.modules;

import app.json.util.ImageUpdater;

import app.providers.ValueProvider;

import calc.CalcContinuation;

import checks.ProvisionChecks;

import com.fensanix.sdk.socket.handler.SocketMessageDelegate;
import com.fensanix.sdk.socket.handler.SocketMessageHandler;
import com.fensanix.sdk.socket.handler.delegates.FallbackDelegate;
import com.fensanix.sdk.socket.obfuscate.MessageObfuscator;

import java.util.Map;

public final class SocketMessageHandlerModule_ProvideSocketMessageHandlerFactory implements ValueProvider<SocketMessageHandler> {
  private final SocketMessageHandlerModule module;

  private final CalcContinuation<Map<String, SocketMessageDelegate>> delegatesProvider;

  private final CalcContinuation<FallbackDelegate> fallbackDelegateProvider;

  private final CalcContinuation<ImageUpdater> parserProvider;

  private final CalcContinuation<MessageObfuscator> messageObfuscatorProvider;

  public SocketMessageHandlerModule_ProvideSocketMessageHandlerFactory(SocketMessageHandlerModule module,
      CalcContinuation<Map<String, SocketMessageDelegate>> delegatesProvider,
      CalcContinuation<FallbackDelegate> fallbackDelegateProvider,
      CalcContinuation<ImageUpdater> parserProvider,
      CalcContinuation<MessageObfuscator> messageObfuscatorProvider) {
    this.module = module;
    this.delegatesProvider = delegatesProvider;
    this.fallbackDelegateProvider = fallbackDelegateProvider;
    this.parserProvider = parserProvider;
    this.messageObfuscatorProvider = messageObfuscatorProvider;
  }

  @Override
  public SocketMessageHandler get() {
    return provideSocketMessageHandler(module, delegatesProvider.get(), fallbackDelegateProvider.get(), parserProvider.get(), messageObfuscatorProvider.get());
  }

  public static SocketMessageHandlerModule_ProvideSocketMessageHandlerFactory create(
      SocketMessageHandlerModule module, CalcContinuation<Map<String, SocketMessageDelegate>> delegatesProvider,
      CalcContinuation<FallbackDelegate> fallbackDelegateProvider,
      CalcContinuation<ImageUpdater> parserProvider,
      CalcContinuation<MessageObfuscator> messageObfuscatorProvider) {
    return new SocketMessageHandlerModule_ProvideSocketMessageHandlerFactory(module, delegatesProvider, fallbackDelegateProvider, parserProvider, messageObfuscatorProvider);
  }

  /**
   * This static entry takes values that are already resolved. The map goes to the module as
   * received, and the handler goes through checkProvided before it is returned.
   */
  public static SocketMessageHandler provideSocketMessageHandler(SocketMessageHandlerModule module,
      Map<String, SocketMessageDelegate> delegateMap, FallbackDelegate fallbackDelegate,
      ImageUpdater parser, MessageObfuscator messageObfuscator) {
    SocketMessageHandler handler = module.provideSocketMessageHandler(delegateMap, fallbackDelegate, parser, messageObfuscator);
    ProvisionChecks.checkProvided(handler);
    return handler;
  }
}

package com.fensanix.sdk.di.service.modules;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import com.fensanix.sdk.socket.handler.SocketMessageDelegate;
import com.fensanix.sdk.socket.handler.SocketMessageHandler;
import com.fensanix.sdk.socket.handler.delegates.FallbackDelegate;
import com.fensanix.sdk.socket.obfuscate.MessageObfuscator;

import java.util.Map;

public final class SocketMessageHandlerModule_ProvideSocketMessageHandlerFactory implements Factory<SocketMessageHandler> {
  private final SocketMessageHandlerModule module;

  /**
   * Provider of the String-keyed delegate map; it is resolved on each get(), not at construction.
   */
  private final Provider<Map<String, SocketMessageDelegate>> delegatesProvider;

  private final Provider<FallbackDelegate> fallbackDelegateProvider;

  private final Provider<Moshi> parserProvider;

  private final Provider<MessageObfuscator> messageObfuscatorProvider;

  public SocketMessageHandlerModule_ProvideSocketMessageHandlerFactory(SocketMessageHandlerModule module,
      Provider<Map<String, SocketMessageDelegate>> delegatesProvider,
      Provider<FallbackDelegate> fallbackDelegateProvider,
      Provider<Moshi> parserProvider,
      Provider<MessageObfuscator> messageObfuscatorProvider) {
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
      SocketMessageHandlerModule module, Provider<Map<String, SocketMessageDelegate>> delegatesProvider,
      Provider<FallbackDelegate> fallbackDelegateProvider,
      Provider<Moshi> parserProvider,
      Provider<MessageObfuscator> messageObfuscatorProvider) {
    return new SocketMessageHandlerModule_ProvideSocketMessageHandlerFactory(module, delegatesProvider, fallbackDelegateProvider, parserProvider, messageObfuscatorProvider);
  }

  public static SocketMessageHandler provideSocketMessageHandler(SocketMessageHandlerModule module,
      Map<String, SocketMessageDelegate> delegateMap, FallbackDelegate fallbackDelegate,
      Moshi parser, MessageObfuscator messageObfuscator) {
    SocketMessageHandler handler = module.provideSocketMessageHandler(delegateMap, fallbackDelegate, parser, messageObfuscator);
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(handler);
    return handler;
  }
}

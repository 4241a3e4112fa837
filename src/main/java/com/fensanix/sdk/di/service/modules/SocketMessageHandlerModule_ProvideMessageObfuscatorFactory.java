package com.fensanix.sdk.di.service.modules;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import com.fensanix.sdk.socket.obfuscate.MessageObfuscator;

public final class SocketMessageHandlerModule_ProvideMessageObfuscatorFactory implements Factory<MessageObfuscator> {
  private final SocketMessageHandlerModule module;

  private final Provider<Moshi> moshiProvider;

  public SocketMessageHandlerModule_ProvideMessageObfuscatorFactory(SocketMessageHandlerModule module,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
  }

  /**
   * Each call fetches Moshi from the provider again and asks the module for a new result; nothing
   * is cached here.
   */
  @Override
  public MessageObfuscator get() {
    return provideMessageObfuscator(module, moshiProvider.get());
  }

  public static SocketMessageHandlerModule_ProvideMessageObfuscatorFactory create(SocketMessageHandlerModule module,
      Provider<Moshi> moshiProvider) {
    return new SocketMessageHandlerModule_ProvideMessageObfuscatorFactory(module, moshiProvider);
  }

  public static MessageObfuscator provideMessageObfuscator(SocketMessageHandlerModule module,
      Moshi moshi) {
    MessageObfuscator obfuscator = module.provideMessageObfuscator(moshi);
    // A null from the module ends in NullPointerException here instead of being injected.
    Preconditions.checkNotNullFromProvides(obfuscator);
    return obfuscator;
  }
}

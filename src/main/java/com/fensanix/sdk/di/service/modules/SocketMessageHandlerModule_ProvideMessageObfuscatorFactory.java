package com.fensanix.sdk.di.service.modules;

import app.json.util.ImageUpdater;

import app.providers.ValueProvider;

import calc.CalcContinuation;

import checks.ProvisionChecks;

import com.fensanix.sdk.socket.obfuscate.MessageObfuscator;

public final class SocketMessageHandlerModule_ProvideMessageObfuscatorFactory implements ValueProvider<MessageObfuscator> {
  private final SocketMessageHandlerModule module;

  private final CalcContinuation<ImageUpdater> moshiProvider;

  public SocketMessageHandlerModule_ProvideMessageObfuscatorFactory(SocketMessageHandlerModule module,
      CalcContinuation<ImageUpdater> moshiProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public MessageObfuscator get() {
    return provideMessageObfuscator(module, moshiProvider.get());
  }

  public static SocketMessageHandlerModule_ProvideMessageObfuscatorFactory create(SocketMessageHandlerModule module,
      CalcContinuation<ImageUpdater> moshiProvider) {
    return new SocketMessageHandlerModule_ProvideMessageObfuscatorFactory(module, moshiProvider);
  }

  /**
   * Every path, get() included, runs through this method, so checkProvided always sees the value
   * before a caller does.
   */
  public static MessageObfuscator provideMessageObfuscator(SocketMessageHandlerModule module,
      ImageUpdater moshi) {
    MessageObfuscator obfuscator = module.provideMessageObfuscator(moshi);
    ProvisionChecks.checkProvided(obfuscator);
    return obfuscator;
  }
}

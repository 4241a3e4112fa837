/*
 * Dagger factory for TextMessageDelegate, which takes the SDK context and schedulers. create
 * stores both providers, and each get resolves them and passes them to newInstance, which calls
 * the constructor.
 */
package com.fensanix.sdk.push.handler.delegates;

import com.fensanix.sdk.model.SdkContext;
import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TextMessageDelegate_Factory implements Factory<TextMessageDelegate> {
  private final Provider<SdkContext> contextProvider;

  private final Provider<Schedulers> schedulersProvider;

  public TextMessageDelegate_Factory(Provider<SdkContext> contextProvider,
      Provider<Schedulers> schedulersProvider) {
    this.contextProvider = contextProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public TextMessageDelegate get() {
    // The context is resolved before the schedulers, and no delegate is kept, so every call yields
    // a new TextMessageDelegate.
    return newInstance(contextProvider.get(), schedulersProvider.get());
  }

  public static TextMessageDelegate_Factory create(Provider<SdkContext> contextProvider,
      Provider<Schedulers> schedulersProvider) {
    return new TextMessageDelegate_Factory(contextProvider, schedulersProvider);
  }

  public static TextMessageDelegate newInstance(SdkContext context, Schedulers schedulers) {
    return new TextMessageDelegate(context, schedulers);
  }
}

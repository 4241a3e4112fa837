/*
 * Supplies the PushMessageHandler that PushMessageHandlerModule builds from a map of
 * PushMessageDelegate values keyed by String. get() fetches the map from delegatesProvider, passes
 * it to the module and throws NullPointerException if the module returns null. No handler is kept,
 * so each get() asks both again.
 */
package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.push.handler.PushMessageDelegate;
import com.fensanix.sdk.push.handler.PushMessageHandler;
import javax.inject.Provider;
import java.util.Map;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushMessageHandlerModule_ProvidePushMessageHandlerFactory implements Factory<PushMessageHandler> {
  private final PushMessageHandlerModule module;

  private final Provider delegatesProvider;

  public PushMessageHandlerModule_ProvidePushMessageHandlerFactory(
      PushMessageHandlerModule module, Provider delegatesProvider) {
    this.module = module;
    this.delegatesProvider = delegatesProvider;
  }

  public static PushMessageHandlerModule_ProvidePushMessageHandlerFactory create(
      PushMessageHandlerModule module, Provider delegatesProvider) {
    return new PushMessageHandlerModule_ProvidePushMessageHandlerFactory(module, delegatesProvider);
  }

  public static PushMessageHandler providePushMessageHandler(PushMessageHandlerModule instance,
      Map<String, PushMessageDelegate> delegates) {
    PushMessageHandler mayBeNull = instance.providePushMessageHandler(delegates);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public PushMessageHandler get() {
    // The cast is to the raw Map, so the key and value types are not checked here; only a value
    // that is not a Map at all throws ClassCastException.
    return providePushMessageHandler(module, (Map) delegatesProvider.get());
  }
}

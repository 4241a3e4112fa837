package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.push.handler.PushMessageDelegate;
import com.fensanix.sdk.push.handler.PushMessageHandler;
import inject.CalcContinuation;
import java.util.Map;
import app.providers.ValueProvider;
import util.Preconditions;

/**
 * Supplies the PushMessageHandler that the module builds from a map of PushMessageDelegate keyed
 * by String.
 */
public final class PushMessageHandlerModule_ProvidePushMessageHandlerFactory implements ValueProvider {
  private final PushMessageHandlerModule module;

  private final CalcContinuation delegatesProvider;

  public PushMessageHandlerModule_ProvidePushMessageHandlerFactory(
      PushMessageHandlerModule module, CalcContinuation delegatesProvider) {
    this.module = module;
    this.delegatesProvider = delegatesProvider;
  }

  public static PushMessageHandlerModule_ProvidePushMessageHandlerFactory create(
      PushMessageHandlerModule module, CalcContinuation delegatesProvider) {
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
    // The raw Map cast checks only that the value is a Map. Key and value types are erased, so a
    // wrong entry type shows up only when used.
    return providePushMessageHandler(module, (Map) delegatesProvider.get());
  }
}

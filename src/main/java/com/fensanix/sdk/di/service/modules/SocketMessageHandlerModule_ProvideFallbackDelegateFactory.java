/*
 * Supplies a FallbackDelegate to Dagger by asking SocketMessageHandlerModule for one, built from
 * an UnsupportedRepository taken from a provider. The constructor and create only store the module
 * and the provider. get() resolves the repository and passes it through the static
 * provideFallbackDelegate, which calls the module method and then rejects a null result.
 */
package com.fensanix.sdk.di.service.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import com.fensanix.sdk.model.repository.unsupported.UnsupportedRepository;
import com.fensanix.sdk.socket.handler.delegates.FallbackDelegate;

public final class SocketMessageHandlerModule_ProvideFallbackDelegateFactory implements Factory<FallbackDelegate> {
  private final SocketMessageHandlerModule module;

  private final Provider<UnsupportedRepository> unsupportedRepositoryProvider;

  public SocketMessageHandlerModule_ProvideFallbackDelegateFactory(SocketMessageHandlerModule module,
      Provider<UnsupportedRepository> unsupportedRepositoryProvider) {
    this.module = module;
    this.unsupportedRepositoryProvider = unsupportedRepositoryProvider;
  }

  /**
   * Keeps no instance: every call resolves the repository provider again and asks the module
   * again.
   */
  @Override
  public FallbackDelegate get() {
    return provideFallbackDelegate(module, unsupportedRepositoryProvider.get());
  }

  public static SocketMessageHandlerModule_ProvideFallbackDelegateFactory create(SocketMessageHandlerModule module,
      Provider<UnsupportedRepository> unsupportedRepositoryProvider) {
    return new SocketMessageHandlerModule_ProvideFallbackDelegateFactory(module, unsupportedRepositoryProvider);
  }

  public static FallbackDelegate provideFallbackDelegate(SocketMessageHandlerModule module,
      UnsupportedRepository unsupportedRepository) {
    FallbackDelegate delegate = module.provideFallbackDelegate(unsupportedRepository);
    // Throws NullPointerException if the module method returned null, so a null delegate never
    // reaches an injection site.
    Preconditions.checkNotNullFromProvides(delegate);
    return delegate;
  }
}

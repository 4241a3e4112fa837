/*
 * Assembles the RemoteMessageHandler on demand from six providers, one per module input. get()
 * pulls a value from each, casts it and passes all six to providerRemoteMessageHandler, which
 * calls the module and rejects a null result with NullPointerException. No value is stored in this
 * class, so every get() repeats all six lookups and the module call; whether callers share one
 * handler depends on those providers and the module.
 */
package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.api.PushApi;
import com.fensanix.sdk.model.repository.history.HistoryRepository;
import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.push.RemoteMessageHandler;
import com.fensanix.sdk.push.handler.PushMessageHandler;
import com.fensanix.sdk.support.async.Schedulers;
import javax.inject.Provider;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the RemoteMessageHandler built from an Moshi, a PushMessageHandler, Schedulers,
 * PushApi and the profile and history repositories.
 */
public final class PushMessageHandlerModule_ProviderRemoteMessageHandlerFactory implements Factory<RemoteMessageHandler> {
  private final PushMessageHandlerModule module;

  private final Provider moshiProvider;

  private final Provider pushMessageHandlerProvider;

  private final Provider schedulersProvider;

  private final Provider pushApiProvider;

  private final Provider profileRepositoryProvider;

  private final Provider historyRepositoryProvider;

  /**
   * All six providers are stored as given with no null check, so a null provider only fails once
   * get() calls it.
   */
  public PushMessageHandlerModule_ProviderRemoteMessageHandlerFactory(
      PushMessageHandlerModule module, Provider moshiProvider,
      Provider pushMessageHandlerProvider, Provider schedulersProvider,
      Provider pushApiProvider, Provider profileRepositoryProvider,
      Provider historyRepositoryProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
    this.pushMessageHandlerProvider = pushMessageHandlerProvider;
    this.schedulersProvider = schedulersProvider;
    this.pushApiProvider = pushApiProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  public static PushMessageHandlerModule_ProviderRemoteMessageHandlerFactory create(
      PushMessageHandlerModule module, Provider moshiProvider,
      Provider pushMessageHandlerProvider, Provider schedulersProvider,
      Provider pushApiProvider, Provider profileRepositoryProvider,
      Provider historyRepositoryProvider) {
    return new PushMessageHandlerModule_ProviderRemoteMessageHandlerFactory(module, moshiProvider, pushMessageHandlerProvider, schedulersProvider, pushApiProvider, profileRepositoryProvider, historyRepositoryProvider);
  }

  /**
   * Static form for callers already holding all six inputs; the parameters follow the module
   * method's order, and the result still passes checkNotNull.
   */
  public static RemoteMessageHandler providerRemoteMessageHandler(
      PushMessageHandlerModule instance, Moshi parser, PushMessageHandler handler,
      Schedulers schedulers, PushApi pushApi, ProfileRepository profileRepository,
      HistoryRepository historyRepository) {
    RemoteMessageHandler mayBeNull = instance.providerRemoteMessageHandler(parser, handler, schedulers, pushApi, profileRepository, historyRepository);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public RemoteMessageHandler get() {
    // Arguments are evaluated left to right, so the providers run in the order Moshi, push
    // handler, schedulers, push API, profile, history; if one throws or fails its cast, the later
    // ones are never called and the module is not reached.
    return providerRemoteMessageHandler(module, (Moshi) moshiProvider.get(), (PushMessageHandler) pushMessageHandlerProvider.get(), (Schedulers) schedulersProvider.get(), (PushApi) pushApiProvider.get(), (ProfileRepository) profileRepositoryProvider.get(), (HistoryRepository) historyRepositoryProvider.get());
  }
}

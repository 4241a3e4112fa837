/*
 * Dagger factory that assembles a RemoteMessageHandler from six dependencies. They are a Moshi
 * JSON instance, a PushMessageHandler, schedulers, the push API, and the profile and history
 * repositories. create keeps the providers without resolving them. Each get asks every provider
 * for a value in a fixed order and hands the values to newInstance, which calls the constructor.
 * Nothing is cached, so each get returns a new handler.
 */
package com.fensanix.sdk.push;

import com.squareup.moshi.Moshi;

import com.fensanix.sdk.api.PushApi;
import com.fensanix.sdk.model.repository.history.HistoryRepository;
import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.push.handler.PushMessageHandler;
import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteMessageHandler_Factory implements Factory<RemoteMessageHandler> {
  private final Provider<Moshi> parserProvider;

  private final Provider<PushMessageHandler> handlerProvider;

  private final Provider<Schedulers> schedulersProvider;

  private final Provider<PushApi> pushApiProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  public RemoteMessageHandler_Factory(Provider<Moshi> parserProvider,
      Provider<PushMessageHandler> handlerProvider, Provider<Schedulers> schedulersProvider,
      Provider<PushApi> pushApiProvider, Provider<ProfileRepository> profileRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.parserProvider = parserProvider;
    this.handlerProvider = handlerProvider;
    this.schedulersProvider = schedulersProvider;
    this.pushApiProvider = pushApiProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public RemoteMessageHandler get() {
    // The argument order matches the constructor: parser, handler, schedulers, push API, profile
    // repository, history repository. The six providers are resolved in that order, so an
    // exception from a later provider leaves the earlier values unused.
    return newInstance(parserProvider.get(), handlerProvider.get(), schedulersProvider.get(), pushApiProvider.get(), profileRepositoryProvider.get(), historyRepositoryProvider.get());
  }

  public static RemoteMessageHandler_Factory create(Provider<Moshi> parserProvider,
      Provider<PushMessageHandler> handlerProvider, Provider<Schedulers> schedulersProvider,
      Provider<PushApi> pushApiProvider, Provider<ProfileRepository> profileRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new RemoteMessageHandler_Factory(parserProvider, handlerProvider, schedulersProvider, pushApiProvider, profileRepositoryProvider, historyRepositoryProvider);
  }

  /**
   * Builds the handler directly from resolved values and skips the providers; get delegates here
   * after resolving them.
   */
  public static RemoteMessageHandler newInstance(Moshi parser, PushMessageHandler handler,
      Schedulers schedulers, PushApi pushApi, ProfileRepository profileRepository,
      HistoryRepository historyRepository) {
    return new RemoteMessageHandler(parser, handler, schedulers, pushApi, profileRepository, historyRepository);
  }
}

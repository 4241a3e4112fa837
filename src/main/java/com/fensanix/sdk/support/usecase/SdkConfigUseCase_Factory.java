/*
 * Builds SdkConfigUseCase objects for Dagger from seven inputs: a Schedulers, shared storage, the
 * SDK API, the web-socket service, the upload and rating repositories, and a Logger. create()
 * returns a factory that only stores the seven Providers. Each get() asks them in that order and
 * passes the results to newInstance, which calls the constructor, so each get() returns a new use
 * case.
 */
package com.fensanix.sdk.support.usecase;

import com.fensanix.sdk.api.SdkApi;
import com.fensanix.sdk.logger.Logger;
import com.fensanix.sdk.model.repository.rating.RatingRepository;
import com.fensanix.sdk.model.repository.upload.UploadRepository;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SdkConfigUseCase_Factory implements Factory<SdkConfigUseCase> {
  private final Provider<Schedulers> schedulersProvider;

  private final Provider<SharedStorage> storageProvider;

  private final Provider<SdkApi> sdkApiProvider;

  /**
   * Whether successive use cases share one web-socket service depends only on what this Provider
   * returns; the factory itself caches nothing.
   */
  private final Provider<JivoWebSocketService> jivoWebSocketServiceProvider;

  private final Provider<UploadRepository> uploadRepositoryProvider;

  private final Provider<RatingRepository> ratingRepositoryProvider;

  /**
   * A Logger, not the LogsRepository that the clear and delete-client factories take.
   */
  private final Provider<Logger> loggerProvider;

  public SdkConfigUseCase_Factory(Provider<Schedulers> schedulersProvider,
      Provider<SharedStorage> storageProvider, Provider<SdkApi> sdkApiProvider,
      Provider<JivoWebSocketService> jivoWebSocketServiceProvider,
      Provider<UploadRepository> uploadRepositoryProvider,
      Provider<RatingRepository> ratingRepositoryProvider, Provider<Logger> loggerProvider) {
    this.schedulersProvider = schedulersProvider;
    this.storageProvider = storageProvider;
    this.sdkApiProvider = sdkApiProvider;
    this.jivoWebSocketServiceProvider = jivoWebSocketServiceProvider;
    this.uploadRepositoryProvider = uploadRepositoryProvider;
    this.ratingRepositoryProvider = ratingRepositoryProvider;
    this.loggerProvider = loggerProvider;
  }

  public static SdkConfigUseCase_Factory create(Provider<Schedulers> schedulersProvider,
      Provider<SharedStorage> storageProvider, Provider<SdkApi> sdkApiProvider,
      Provider<JivoWebSocketService> jivoWebSocketServiceProvider,
      Provider<UploadRepository> uploadRepositoryProvider,
      Provider<RatingRepository> ratingRepositoryProvider, Provider<Logger> loggerProvider) {
    return new SdkConfigUseCase_Factory(schedulersProvider, storageProvider, sdkApiProvider, jivoWebSocketServiceProvider, uploadRepositoryProvider, ratingRepositoryProvider, loggerProvider);
  }

  /**
   * Direct construction. The parameter order must match the constructor's: schedulers, storage,
   * sdkApi, socket service, upload, rating, logger.
   */
  public static SdkConfigUseCase newInstance(Schedulers schedulers, SharedStorage storage,
      SdkApi sdkApi, JivoWebSocketService jivoWebSocketService,
      UploadRepository uploadRepository, RatingRepository ratingRepository, Logger logger) {
    return new SdkConfigUseCase(schedulers, storage, sdkApi, jivoWebSocketService, uploadRepository, ratingRepository, logger);
  }

  /**
   * Arguments resolve left to right. For example, if the upload Provider throws, the first four
   * Providers have already been requested and the rating and logger Providers never are.
   */
  @Override
  public SdkConfigUseCase get() {
    return newInstance(schedulersProvider.get(), storageProvider.get(), sdkApiProvider.get(), jivoWebSocketServiceProvider.get(), uploadRepositoryProvider.get(), ratingRepositoryProvider.get(), loggerProvider.get());
  }
}

/*
 * Builds RecoveryClientIdUseCase objects for Dagger from shared storage and the profile
 * repository. The factory keeps both Providers, and each get() asks storage first and then
 * profile, passing both to newInstance, which creates a new use case.
 */
package com.fensanix.sdk.support.usecase;

import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.model.storage.SharedStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecoveryClientIdUseCase_Factory implements Factory<RecoveryClientIdUseCase> {
  private final Provider<SharedStorage> storageProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public RecoveryClientIdUseCase_Factory(Provider<SharedStorage> storageProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.storageProvider = storageProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  public static RecoveryClientIdUseCase_Factory create(Provider<SharedStorage> storageProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new RecoveryClientIdUseCase_Factory(storageProvider, profileRepositoryProvider);
  }

  /**
   * Usable without Providers when storage and the profile repository are already available.
   */
  public static RecoveryClientIdUseCase newInstance(SharedStorage storage,
      ProfileRepository profileRepository) {
    return new RecoveryClientIdUseCase(storage, profileRepository);
  }

  /**
   * If the storage Provider throws, the profile Provider is never asked.
   */
  @Override
  public RecoveryClientIdUseCase get() {
    return newInstance(storageProvider.get(), profileRepositoryProvider.get());
  }
}

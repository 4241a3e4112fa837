/*
 * Dagger factory for AtomMeIdDelegate with five dependency providers. get() takes a value from
 * every provider and passes all five to the delegate's secondary constructor. That constructor
 * keeps only the profile repository and the schedulers. create() is the only way to get the
 * factory, since its constructor is private.
 */
package com.fensanix.sdk.socket.handler.delegates;

import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.support.async.Schedulers;
import com.fensanix.sdk.support.usecase.DeleteClientUseCase;
import com.fensanix.sdk.support.usecase.SubscribePushTokenUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger's factory for AtomMeIdDelegate: a new instance from the providers' current values on every get(). */
public final class AtomMeIdDelegate_Factory implements Factory<AtomMeIdDelegate> {
  private final Provider<ProfileRepository> profileProvider;

  private final Provider<SubscribePushTokenUseCase> subscribeProvider;

  private final Provider<Schedulers> schedulersProvider;

  private final Provider<SharedStorage> storageProvider;

  private final Provider<DeleteClientUseCase> deleteClientProvider;

  private AtomMeIdDelegate_Factory(Provider<ProfileRepository> profileProvider, Provider<SubscribePushTokenUseCase> subscribeProvider, Provider<Schedulers> schedulersProvider, Provider<SharedStorage> storageProvider, Provider<DeleteClientUseCase> deleteClientProvider) {
    this.profileProvider = profileProvider;
    this.subscribeProvider = subscribeProvider;
    this.schedulersProvider = schedulersProvider;
    this.storageProvider = storageProvider;
    this.deleteClientProvider = deleteClientProvider;
  }

  @Override
  public AtomMeIdDelegate get() {
    // Provider values go in the order the secondary constructor declares: profile, subscribe,
    // schedulers, storage, deleteClient.
    return newInstance(profileProvider.get(), subscribeProvider.get(), schedulersProvider.get(), storageProvider.get(), deleteClientProvider.get());
  }

  public static AtomMeIdDelegate_Factory create(Provider<ProfileRepository> profileProvider, Provider<SubscribePushTokenUseCase> subscribeProvider, Provider<Schedulers> schedulersProvider, Provider<SharedStorage> storageProvider, Provider<DeleteClientUseCase> deleteClientProvider) {
    return new AtomMeIdDelegate_Factory(profileProvider, subscribeProvider, schedulersProvider, storageProvider, deleteClientProvider);
  }

  public static AtomMeIdDelegate newInstance(ProfileRepository profile, SubscribePushTokenUseCase subscribe, Schedulers schedulers, SharedStorage storage, DeleteClientUseCase deleteClient) {
    // This resolves to the five-argument secondary constructor. It forwards only profile and
    // schedulers to the primary constructor, so a delegate built here runs the default empty
    // onIdReceived after it stores an id.
    return new AtomMeIdDelegate(profile, subscribe, schedulers, storage, deleteClient);
  }
}

/*
 * Builds UnsubscribePushTokenUseCase instances for Dagger. The four providers are stored at
 * construction. Each get() pulls one value from every provider, casts it to the parameter type and
 * passes the four values to newInstance, which calls the use case constructor. Provider order is
 * positional and must match across create, the constructor and newInstance.
 */
package com.fensanix.sdk.support.usecase;

import com.fensanix.sdk.api.PushApi;
import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnsubscribePushTokenUseCase_Factory implements Factory<UnsubscribePushTokenUseCase> {
    private final Provider schedulersProvider;
    private final Provider storageProvider;
        private final Provider pushApiProvider;
        private final Provider profileRepositoryProvider;

    
    /**
     * Arguments are stored by position: schedulers first, then storage, then push API, then
     * profile repository. Swapping two of them shows up only as a ClassCastException in get().
     */
    public UnsubscribePushTokenUseCase_Factory(Provider calcContinuation, Provider storageProvider2, Provider calcContinuation2, Provider profileRepositoryProvider2) {
        this.schedulersProvider = calcContinuation;
            this.storageProvider = storageProvider2;
        this.pushApiProvider = calcContinuation2;
            this.profileRepositoryProvider = profileRepositoryProvider2;
        }

        @Override
    public UnsubscribePushTokenUseCase get() {
        // Java evaluates the arguments left to right, so the schedulers provider is queried first
        // and the profile repository provider last. A provider bound to the wrong type fails its
        // cast here.
        return newInstance((Schedulers) this.schedulersProvider.get(), (SharedStorage) this.storageProvider.get(), (PushApi) this.pushApiProvider.get(), (ProfileRepository) this.profileRepositoryProvider.get());
            }

            
    public static UnsubscribePushTokenUseCase_Factory create(Provider calcContinuation, Provider calcContinuation2, Provider calcContinuation3, Provider calcContinuation4) {
                return new UnsubscribePushTokenUseCase_Factory(calcContinuation, calcContinuation2, calcContinuation3, calcContinuation4);
            }

            
            public static UnsubscribePushTokenUseCase newInstance(Schedulers schedulers, SharedStorage sharedStorage, PushApi pushApi, ProfileRepository profileRepository) {
        return new UnsubscribePushTokenUseCase(schedulers, sharedStorage, pushApi, profileRepository);
            }
        }

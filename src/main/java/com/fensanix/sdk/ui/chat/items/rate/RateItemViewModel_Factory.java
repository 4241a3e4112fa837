/*
 * Builds RateItemViewModel objects for Dagger from a SharedStorage and a RatingRepository, both
 * read from their providers on every get().
 */
package com.fensanix.sdk.ui.chat.items.rate;

import com.fensanix.sdk.model.repository.rating.RatingRepository;
import com.fensanix.sdk.model.storage.SharedStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger's factory for RateItemViewModel: a new instance from the providers' current values on every get(). */
public final class RateItemViewModel_Factory implements Factory<RateItemViewModel> {
  private final Provider<SharedStorage> storageProvider;

  private final Provider<RatingRepository> ratingProvider;

  /**
   * Private, so create is the only entry point.
   */
  private RateItemViewModel_Factory(Provider<SharedStorage> storageProvider, Provider<RatingRepository> ratingProvider) {
    this.storageProvider = storageProvider;
    this.ratingProvider = ratingProvider;
  }

  @Override
  public RateItemViewModel get() {
    // Both providers are asked anew on each call, so no view model is shared between get() calls.
    return newInstance(storageProvider.get(), ratingProvider.get());
  }

  public static RateItemViewModel_Factory create(Provider<SharedStorage> storageProvider, Provider<RatingRepository> ratingProvider) {
    return new RateItemViewModel_Factory(storageProvider, ratingProvider);
  }

  /**
   * Static, so a component can build the view model directly through the two-argument constructor.
   */
  public static RateItemViewModel newInstance(SharedStorage storage, RatingRepository rating) {
    return new RateItemViewModel(storage, rating);
  }
}

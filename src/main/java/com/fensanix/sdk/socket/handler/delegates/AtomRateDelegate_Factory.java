/*
 * Dagger factory for AtomRateDelegate, whose only dependency is the rating repository. Each get()
 * asks the rating provider again and wraps the result in a new delegate. create() is the only
 * entry point, since the constructor is private.
 */
package com.fensanix.sdk.socket.handler.delegates;

import com.fensanix.sdk.model.repository.rating.RatingRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger's factory for AtomRateDelegate: a new instance from the providers' current values on every get(). */
public final class AtomRateDelegate_Factory implements Factory<AtomRateDelegate> {
  private final Provider<RatingRepository> ratingProvider;

  private AtomRateDelegate_Factory(Provider<RatingRepository> ratingProvider) {
    this.ratingProvider = ratingProvider;
  }

  @Override
  public AtomRateDelegate get() {
    return newInstance(ratingProvider.get());
  }

  public static AtomRateDelegate_Factory create(Provider<RatingRepository> ratingProvider) {
    return new AtomRateDelegate_Factory(ratingProvider);
  }

  public static AtomRateDelegate newInstance(RatingRepository rating) {
    return new AtomRateDelegate(rating);
  }
}

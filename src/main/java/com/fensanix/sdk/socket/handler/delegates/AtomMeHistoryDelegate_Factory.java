/*
 * Dagger factory for AtomMeHistoryDelegate. It holds providers for the history repository, the
 * pagination repository and the transmitter. Each get() asks all three providers again, so whether
 * delegates share these objects depends on how the providers are scoped. create() is the only way
 * to get the factory, because its constructor is private.
 */
package com.fensanix.sdk.socket.handler.delegates;

import com.fensanix.sdk.model.repository.history.HistoryRepository;
import com.fensanix.sdk.model.repository.pagination.PaginationRepository;
import com.fensanix.sdk.socket.transmitter.Transmitter;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger's factory for AtomMeHistoryDelegate: a new instance from the providers' current values on every get(). */
public final class AtomMeHistoryDelegate_Factory implements Factory<AtomMeHistoryDelegate> {
  private final Provider<HistoryRepository> historyProvider;

  private final Provider<PaginationRepository> paginationProvider;

  private final Provider<Transmitter> transmitterProvider;

  private AtomMeHistoryDelegate_Factory(Provider<HistoryRepository> historyProvider, Provider<PaginationRepository> paginationProvider, Provider<Transmitter> transmitterProvider) {
    this.historyProvider = historyProvider;
    this.paginationProvider = paginationProvider;
    this.transmitterProvider = transmitterProvider;
  }

  @Override
  public AtomMeHistoryDelegate get() {
    // Arguments keep the constructor's order: history, pagination, transmitter.
    return newInstance(historyProvider.get(), paginationProvider.get(), transmitterProvider.get());
  }

  public static AtomMeHistoryDelegate_Factory create(Provider<HistoryRepository> historyProvider, Provider<PaginationRepository> paginationProvider, Provider<Transmitter> transmitterProvider) {
    return new AtomMeHistoryDelegate_Factory(historyProvider, paginationProvider, transmitterProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the delegate without a factory.
   */
  public static AtomMeHistoryDelegate newInstance(HistoryRepository history, PaginationRepository pagination, Transmitter transmitter) {
    return new AtomMeHistoryDelegate(history, pagination, transmitter);
  }
}

/*
 * Dagger factory for AtomMessageAckDelegate, whose only dependency is the history repository.
 * Every get() asks the history provider again and returns a new delegate. create() is the only
 * entry point, since the constructor is private. newInstance() builds a delegate directly from a
 * repository.
 */
package com.fensanix.sdk.socket.handler.delegates;

import com.fensanix.sdk.model.repository.history.HistoryRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger's factory for AtomMessageAckDelegate: a new instance from the providers' current values on every get(). */
public final class AtomMessageAckDelegate_Factory implements Factory<AtomMessageAckDelegate> {
  private final Provider<HistoryRepository> historyProvider;

  private AtomMessageAckDelegate_Factory(Provider<HistoryRepository> historyProvider) {
    this.historyProvider = historyProvider;
  }

  @Override
  public AtomMessageAckDelegate get() {
    return newInstance(historyProvider.get());
  }

  public static AtomMessageAckDelegate_Factory create(Provider<HistoryRepository> historyProvider) {
    return new AtomMessageAckDelegate_Factory(historyProvider);
  }

  public static AtomMessageAckDelegate newInstance(HistoryRepository history) {
    return new AtomMessageAckDelegate(history);
  }
}

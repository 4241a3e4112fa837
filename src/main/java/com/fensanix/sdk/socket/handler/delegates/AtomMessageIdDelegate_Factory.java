/*
 * Dagger factory for AtomMessageIdDelegate, built from a history repository provider and a send
 * repository provider. get() asks both providers on each call and returns a new delegate. create()
 * is the only way to get the factory, since its constructor is private.
 */
package com.fensanix.sdk.socket.handler.delegates;

import com.fensanix.sdk.model.repository.history.HistoryRepository;
import com.fensanix.sdk.model.repository.send.SendMessageRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger's factory for AtomMessageIdDelegate: a new instance from the providers' current values on every get(). */
public final class AtomMessageIdDelegate_Factory implements Factory<AtomMessageIdDelegate> {
  private final Provider<HistoryRepository> historyProvider;

  private final Provider<SendMessageRepository> sendProvider;

  private AtomMessageIdDelegate_Factory(Provider<HistoryRepository> historyProvider, Provider<SendMessageRepository> sendProvider) {
    this.historyProvider = historyProvider;
    this.sendProvider = sendProvider;
  }

  @Override
  public AtomMessageIdDelegate get() {
    return newInstance(historyProvider.get(), sendProvider.get());
  }

  public static AtomMessageIdDelegate_Factory create(Provider<HistoryRepository> historyProvider, Provider<SendMessageRepository> sendProvider) {
    return new AtomMessageIdDelegate_Factory(historyProvider, sendProvider);
  }

  public static AtomMessageIdDelegate newInstance(HistoryRepository history, SendMessageRepository send) {
    // The factory takes history first, but the delegate's constructor takes the send repository
    // first, so the order is swapped here. The two types differ, so swapping them by mistake would
    // not compile.
    return new AtomMessageIdDelegate(send, history);
  }
}

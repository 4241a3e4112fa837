/*
 * Builds AtomUserTypingDelegate objects. create keeps the TypingRepository provider, and get()
 * resolves it on each call and passes the result to newInstance, which calls the constructor
 * directly.
 */
package com.fensanix.sdk.socket.handler.delegates;

import com.fensanix.sdk.model.repository.typing.TypingRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger's factory for AtomUserTypingDelegate: a new instance from the providers' current values on every get(). */
public final class AtomUserTypingDelegate_Factory implements Factory<AtomUserTypingDelegate> {
  private final Provider<TypingRepository> typingProvider;

  private AtomUserTypingDelegate_Factory(Provider<TypingRepository> typingProvider) {
    this.typingProvider = typingProvider;
  }

  @Override
  public AtomUserTypingDelegate get() {
    // The provider is asked anew each time. If it throws, no delegate is made and the exception
    // reaches the caller.
    return newInstance(typingProvider.get());
  }

  public static AtomUserTypingDelegate_Factory create(Provider<TypingRepository> typingProvider) {
    return new AtomUserTypingDelegate_Factory(typingProvider);
  }

  public static AtomUserTypingDelegate newInstance(TypingRepository typing) {
    return new AtomUserTypingDelegate(typing);
  }
}

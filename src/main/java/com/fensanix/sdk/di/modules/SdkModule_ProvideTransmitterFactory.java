/*
 * Supplies a Transmitter by letting SdkModule turn a DefaultTransmitter into it. get() takes the
 * DefaultTransmitter from transmitterProvider, hands it to the module and throws
 * NullPointerException if the module returns null. No transmitter is kept here, so each get() asks
 * the provider and the module again.
 */
package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.socket.transmitter.DefaultTransmitter;
import com.fensanix.sdk.socket.transmitter.Transmitter;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_ProvideTransmitterFactory implements Factory<Transmitter> {
  private final SdkModule module;

  private final Provider transmitterProvider;

  public SdkModule_ProvideTransmitterFactory(SdkModule module,
      Provider transmitterProvider) {
    this.module = module;
    this.transmitterProvider = transmitterProvider;
  }

  public static SdkModule_ProvideTransmitterFactory create(SdkModule module,
      Provider transmitterProvider) {
    return new SdkModule_ProvideTransmitterFactory(module, transmitterProvider);
  }

  public static Transmitter provideTransmitter(SdkModule instance,
      DefaultTransmitter transmitter) {
    Transmitter mayBeNull = instance.provideTransmitter(transmitter);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public Transmitter get() {
    // A provider value that is not a DefaultTransmitter throws ClassCastException at this cast.
    return provideTransmitter(module, (DefaultTransmitter) transmitterProvider.get());
  }
}

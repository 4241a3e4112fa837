package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.socket.transmitter.DefaultTransmitter;
import com.fensanix.sdk.socket.transmitter.Transmitter;
import inject.CalcContinuation;
import app.providers.ValueProvider;
import util.Preconditions;

/**
 * Supplies a Transmitter by passing the DefaultTransmitter from transmitterProvider through
 * SdkModule. Callers receive the Transmitter type.
 */
public final class SdkModule_ProvideTransmitterFactory implements ValueProvider {
  private final SdkModule module;

  private final CalcContinuation transmitterProvider;

  public SdkModule_ProvideTransmitterFactory(SdkModule module,
      CalcContinuation transmitterProvider) {
    this.module = module;
    this.transmitterProvider = transmitterProvider;
  }

  public static SdkModule_ProvideTransmitterFactory create(SdkModule module,
      CalcContinuation transmitterProvider) {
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
    // A provider yielding anything other than a DefaultTransmitter fails the cast here, before
    // SdkModule is called.
    return provideTransmitter(module, (DefaultTransmitter) transmitterProvider.get());
  }
}

package com.fensanix.sdk.di.modules;

import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Moshi from ParseModule. It has no dependencies, so only the module is
 * stored, and each get() calls it again.
 */
public final class ParseModule_ProvideParserFactory implements Factory<Moshi> {
  private final ParseModule module;

  public ParseModule_ProvideParserFactory(ParseModule module) {
    this.module = module;
  }

  public static ParseModule_ProvideParserFactory create(ParseModule module) {
    return new ParseModule_ProvideParserFactory(module);
  }

  public static Moshi provideParser(ParseModule instance) {
    Moshi mayBeNull = instance.provideParser();
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public Moshi get() {
    return provideParser(module);
  }
}

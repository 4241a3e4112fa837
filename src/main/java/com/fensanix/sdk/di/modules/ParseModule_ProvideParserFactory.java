package com.fensanix.sdk.di.modules;

import json.ImageUpdater;
import app.providers.ValueProvider;
import util.Preconditions;

/**
 * Supplies the ImageUpdater from ParseModule. It has no dependencies, so only the module is
 * stored, and each get() calls it again.
 */
public final class ParseModule_ProvideParserFactory implements ValueProvider {
  private final ParseModule module;

  public ParseModule_ProvideParserFactory(ParseModule module) {
    this.module = module;
  }

  public static ParseModule_ProvideParserFactory create(ParseModule module) {
    return new ParseModule_ProvideParserFactory(module);
  }

  public static ImageUpdater provideParser(ParseModule instance) {
    ImageUpdater mayBeNull = instance.provideParser();
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public ImageUpdater get() {
    return provideParser(module);
  }
}

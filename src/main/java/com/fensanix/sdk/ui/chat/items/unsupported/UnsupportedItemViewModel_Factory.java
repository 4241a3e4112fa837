package com.fensanix.sdk.ui.chat.items.unsupported;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger's factory for UnsupportedItemViewModel: a new instance from the providers' current values on every get(). */
public final class UnsupportedItemViewModel_Factory implements Factory<UnsupportedItemViewModel> {
  private UnsupportedItemViewModel_Factory() {
  }

  @Override
  public UnsupportedItemViewModel get() {
    return newInstance();
  }

  public static UnsupportedItemViewModel_Factory create() {
    return new UnsupportedItemViewModel_Factory();
  }

  public static UnsupportedItemViewModel newInstance() {
    return new UnsupportedItemViewModel();
  }
}

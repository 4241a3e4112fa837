/*
 * Supplies the dependency-free EventItemViewModel; create() returns one shared factory, while
 * get() builds a new view model per call.
 */
package com.fensanix.sdk.ui.chat.items.event;

import dagger.internal.Factory;

public final class EventItemViewModel_Factory implements Factory<EventItemViewModel> {
  @Override
  public EventItemViewModel get() {
    return newInstance();
  }

  public static EventItemViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EventItemViewModel newInstance() {
    return new EventItemViewModel();
  }

  /**
   * Holder class defers building the shared factory until create() first reads it.
   */
  public static final class InstanceHolder {
    private static final EventItemViewModel_Factory INSTANCE = new EventItemViewModel_Factory();

    private InstanceHolder() {}
  }
}

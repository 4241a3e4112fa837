/*
 * Supplies the AdapterDelegate for ChatEntry made by
 * JivoChatFragmentModule.provideOfflineMessageItemDelegate, which takes no arguments, so this
 * factory holds only the module. Both get() and the static helper call the module and throw
 * NullPointerException if it returns null.
 */
package com.fensanix.sdk.di.ui.chat;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import com.fensanix.sdk.support.dg.AdapterDelegate;
import com.fensanix.sdk.ui.chat.items.ChatEntry;

public final class JivoChatFragmentModule_ProvideOfflineMessageItemDelegateFactory implements Factory<AdapterDelegate<ChatEntry>> {
  private final JivoChatFragmentModule module;

  public JivoChatFragmentModule_ProvideOfflineMessageItemDelegateFactory(JivoChatFragmentModule module) {
    this.module = module;
  }

  /**
   * Each call asks the module again; no delegate is kept here between calls.
   */
  @Override
  public AdapterDelegate<ChatEntry> get() {
    return provideOfflineMessageItemDelegate(module);
  }

  public static JivoChatFragmentModule_ProvideOfflineMessageItemDelegateFactory create(
      JivoChatFragmentModule module) {
    return new JivoChatFragmentModule_ProvideOfflineMessageItemDelegateFactory(module);
  }

  public static AdapterDelegate<ChatEntry> provideOfflineMessageItemDelegate(
      JivoChatFragmentModule module) {
    AdapterDelegate<ChatEntry> delegate = module.provideOfflineMessageItemDelegate();
    Preconditions.checkNotNullFromProvides(delegate);
    return delegate;
  }
}

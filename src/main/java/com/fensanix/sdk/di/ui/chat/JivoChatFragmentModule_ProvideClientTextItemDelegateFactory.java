/*
 * Supplies the AdapterDelegate for ChatEntry that
 * JivoChatFragmentModule.provideClientTextItemDelegate builds. The view-model provider is passed
 * on unresolved, leaving the module to decide when to call it. The static helper rejects a null
 * delegate.
 */
package com.fensanix.sdk.di.ui.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import com.fensanix.sdk.support.dg.AdapterDelegate;
import com.fensanix.sdk.ui.chat.items.ChatEntry;

public final class JivoChatFragmentModule_ProvideClientTextItemDelegateFactory implements Factory<AdapterDelegate<ChatEntry>> {
  private final JivoChatFragmentModule module;

  /**
   * Raw Provider with no type argument; what it yields is not checked at compile time.
   */
  private final Provider viewModelProvider;

  public JivoChatFragmentModule_ProvideClientTextItemDelegateFactory(JivoChatFragmentModule module,
      Provider viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public AdapterDelegate<ChatEntry> get() {
    // Hands over the provider itself, so this call obtains no view model.
    return provideClientTextItemDelegate(module, viewModelProvider);
  }

  public static JivoChatFragmentModule_ProvideClientTextItemDelegateFactory create(
      JivoChatFragmentModule module,
      Provider viewModelProvider) {
    return new JivoChatFragmentModule_ProvideClientTextItemDelegateFactory(module, viewModelProvider);
  }

  public static AdapterDelegate<ChatEntry> provideClientTextItemDelegate(
      JivoChatFragmentModule module,
      Provider viewModelProvider) {
    AdapterDelegate<ChatEntry> delegate = module.provideClientTextItemDelegate(viewModelProvider);
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(delegate);
    return delegate;
  }
}

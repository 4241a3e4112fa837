/*
 * Supplies the AdapterDelegate for ChatEntry that
 * JivoChatFragmentModule.provideContactFormItemDelegate builds. The view-model provider is passed
 * on unresolved, leaving the module to decide when to call it. The static helper rejects a null
 * delegate.
 */
package com.fensanix.sdk.di.ui.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import com.fensanix.sdk.support.dg.AdapterDelegate;
import com.fensanix.sdk.ui.chat.items.ChatEntry;

public final class JivoChatFragmentModule_ProvideContactFormItemDelegateFactory implements Factory<AdapterDelegate<ChatEntry>> {
  private final JivoChatFragmentModule module;

  /**
   * Raw Provider with no type argument; what it yields is not checked at compile time.
   */
  private final Provider viewModelProvider;

  public JivoChatFragmentModule_ProvideContactFormItemDelegateFactory(JivoChatFragmentModule module,
      Provider viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public AdapterDelegate<ChatEntry> get() {
    // Passes the provider, not a view model, so nothing is resolved here.
    return provideContactFormItemDelegate(module, viewModelProvider);
  }

  public static JivoChatFragmentModule_ProvideContactFormItemDelegateFactory create(
      JivoChatFragmentModule module,
      Provider viewModelProvider) {
    return new JivoChatFragmentModule_ProvideContactFormItemDelegateFactory(module, viewModelProvider);
  }

  public static AdapterDelegate<ChatEntry> provideContactFormItemDelegate(
      JivoChatFragmentModule module,
      Provider viewModelProvider) {
    AdapterDelegate<ChatEntry> delegate = module.provideContactFormItemDelegate(viewModelProvider);
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(delegate);
    return delegate;
  }
}

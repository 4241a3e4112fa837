/*
 * Supplies the AdapterDelegate for ChatEntry that
 * JivoChatFragmentModule.provideClientFileItemDelegate builds. The view-model provider goes to the
 * module unresolved, so the module decides when to call it. The static helper rejects a null
 * delegate.
 */
package com.fensanix.sdk.di.ui.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import com.fensanix.sdk.support.dg.AdapterDelegate;
import com.fensanix.sdk.ui.chat.items.ChatEntry;

public final class JivoChatFragmentModule_ProvideClientFileItemDelegateFactory implements Factory<AdapterDelegate<ChatEntry>> {
  private final JivoChatFragmentModule module;

  /**
   * Raw Provider with no type argument; what it yields is not checked at compile time.
   */
  private final Provider viewModelProvider;

  public JivoChatFragmentModule_ProvideClientFileItemDelegateFactory(JivoChatFragmentModule module,
      Provider viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public AdapterDelegate<ChatEntry> get() {
    // Passes the provider itself, so no view model is obtained by this call.
    return provideClientFileItemDelegate(module, viewModelProvider);
  }

  public static JivoChatFragmentModule_ProvideClientFileItemDelegateFactory create(
      JivoChatFragmentModule module,
      Provider viewModelProvider) {
    return new JivoChatFragmentModule_ProvideClientFileItemDelegateFactory(module, viewModelProvider);
  }

  public static AdapterDelegate<ChatEntry> provideClientFileItemDelegate(
      JivoChatFragmentModule module,
      Provider viewModelProvider) {
    AdapterDelegate<ChatEntry> delegate = module.provideClientFileItemDelegate(viewModelProvider);
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(delegate);
    return delegate;
  }
}

/*
 * Supplies the AdapterDelegate for ChatEntry items that
 * JivoChatFragmentModule.provideAgentFileItemDelegate builds. The view-model provider is passed on
 * unresolved, so the module decides when to call it. The static helper then rejects a null
 * delegate.
 */
package com.fensanix.sdk.di.ui.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import com.fensanix.sdk.support.dg.AdapterDelegate;
import com.fensanix.sdk.ui.chat.items.ChatEntry;

public final class JivoChatFragmentModule_ProvideAgentFileItemDelegateFactory implements Factory<AdapterDelegate<ChatEntry>> {
  private final JivoChatFragmentModule module;

  /**
   * Raw Provider with no type argument, so what it yields is not checked at compile time.
   */
  private final Provider viewModelProvider;

  public JivoChatFragmentModule_ProvideAgentFileItemDelegateFactory(JivoChatFragmentModule module,
      Provider viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public AdapterDelegate<ChatEntry> get() {
    // Hands over the provider itself rather than its value, so this call obtains no view model.
    return provideAgentFileItemDelegate(module, viewModelProvider);
  }

  public static JivoChatFragmentModule_ProvideAgentFileItemDelegateFactory create(
      JivoChatFragmentModule module,
      Provider viewModelProvider) {
    return new JivoChatFragmentModule_ProvideAgentFileItemDelegateFactory(module, viewModelProvider);
  }

  public static AdapterDelegate<ChatEntry> provideAgentFileItemDelegate(
      JivoChatFragmentModule module,
      Provider viewModelProvider) {
    AdapterDelegate<ChatEntry> delegate = module.provideAgentFileItemDelegate(viewModelProvider);
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(delegate);
    return delegate;
  }
}

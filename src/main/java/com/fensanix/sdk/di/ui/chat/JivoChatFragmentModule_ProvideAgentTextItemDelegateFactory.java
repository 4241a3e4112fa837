/*
 * Supplies the AdapterDelegate for ChatEntry that
 * JivoChatFragmentModule.provideAgentTextItemDelegate builds from two providers. Neither provider
 * is resolved here; both go to the module as they are, and the static helper rejects a null
 * delegate.
 */
package com.fensanix.sdk.di.ui.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import com.fensanix.sdk.support.dg.AdapterDelegate;
import com.fensanix.sdk.ui.chat.items.ChatEntry;

public final class JivoChatFragmentModule_ProvideAgentTextItemDelegateFactory implements Factory<AdapterDelegate<ChatEntry>> {
  private final JivoChatFragmentModule module;

  /**
   * Raw Provider with no type argument, so its yield is not checked at compile time.
   */
  private final Provider viewModelProvider;

  /**
   * Second raw Provider, passed unresolved to the module together with the view-model provider.
   */
  private final Provider markwonProvider;

  public JivoChatFragmentModule_ProvideAgentTextItemDelegateFactory(JivoChatFragmentModule module,
      Provider viewModelProvider,
      Provider markwonProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
    this.markwonProvider = markwonProvider;
  }

  @Override
  public AdapterDelegate<ChatEntry> get() {
    // Both providers are handed over unresolved, so this call obtains neither a view model nor the
    // second dependency.
    return provideAgentTextItemDelegate(module, viewModelProvider, markwonProvider);
  }

  public static JivoChatFragmentModule_ProvideAgentTextItemDelegateFactory create(
      JivoChatFragmentModule module,
      Provider viewModelProvider,
      Provider markwonProvider) {
    return new JivoChatFragmentModule_ProvideAgentTextItemDelegateFactory(module, viewModelProvider, markwonProvider);
  }

  public static AdapterDelegate<ChatEntry> provideAgentTextItemDelegate(
      JivoChatFragmentModule module,
      Provider viewModelProvider,
      Provider markwonProvider) {
    AdapterDelegate<ChatEntry> delegate = module.provideAgentTextItemDelegate(viewModelProvider, markwonProvider);
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(delegate);
    return delegate;
  }
}

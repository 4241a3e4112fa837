/*
 * Supplies the adapter delegate for rating entries in the chat list by forwarding to the module's
 * own provider method. The instance get() and the static provideRatingItemDelegate follow one
 * path: the module builds the delegate from the raw view-model provider, and a null result is
 * rejected before anyone receives it.
 */
package com.fensanix.sdk.di.ui.chat;

import dagger.internal.Preconditions;
import com.fensanix.sdk.support.dg.AdapterDelegate;
import com.fensanix.sdk.ui.chat.items.ChatEntry;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class JivoChatFragmentModule_ProvideRatingItemDelegateFactory implements Factory<AdapterDelegate<ChatEntry>> {
  private final JivoChatFragmentModule module;

  /**
   * Passed on to the module as the Provider itself, so no view model is fetched inside this
   * factory.
   */
  private final Provider viewModelProvider;

  public JivoChatFragmentModule_ProvideRatingItemDelegateFactory(JivoChatFragmentModule module,
      Provider viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public AdapterDelegate<ChatEntry> get() {
    return provideRatingItemDelegate(module, viewModelProvider);
  }

  public static JivoChatFragmentModule_ProvideRatingItemDelegateFactory create(
      JivoChatFragmentModule module, Provider viewModelProvider) {
    return new JivoChatFragmentModule_ProvideRatingItemDelegateFactory(module, viewModelProvider);
  }

  public static AdapterDelegate<ChatEntry> provideRatingItemDelegate(JivoChatFragmentModule instance,
      Provider viewModelProvider) {
    AdapterDelegate<ChatEntry> delegate = instance.provideRatingItemDelegate(viewModelProvider);
    // Preconditions.checkNotNull throws a NullPointerException here if the module returns null, so
    // callers never see a null delegate.
    Preconditions.checkNotNull(delegate);
    return delegate;
  }
}

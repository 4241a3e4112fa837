/*
 * Supplies the adapter delegate for the welcome message in the chat list. Unlike its sibling
 * factories it takes no view-model provider, so the only state is the module. get() calls the
 * module's no-argument method through the static helper, which rejects a null result.
 */
package com.fensanix.sdk.di.ui.chat;

import dagger.internal.Preconditions;
import com.fensanix.sdk.support.dg.AdapterDelegate;
import com.fensanix.sdk.ui.chat.items.ChatEntry;
import dagger.internal.Factory;

public final class JivoChatFragmentModule_ProvideWelcomeMessageItemDelegateFactory implements Factory<AdapterDelegate<ChatEntry>> {
  private final JivoChatFragmentModule module;

  public JivoChatFragmentModule_ProvideWelcomeMessageItemDelegateFactory(
      JivoChatFragmentModule module) {
    this.module = module;
  }

  @Override
  public AdapterDelegate<ChatEntry> get() {
    return provideWelcomeMessageItemDelegate(module);
  }

  public static JivoChatFragmentModule_ProvideWelcomeMessageItemDelegateFactory create(
      JivoChatFragmentModule module) {
    return new JivoChatFragmentModule_ProvideWelcomeMessageItemDelegateFactory(module);
  }

  public static AdapterDelegate<ChatEntry> provideWelcomeMessageItemDelegate(
      JivoChatFragmentModule instance) {
    // No dependencies are passed, so the module builds this delegate from its own state alone.
    AdapterDelegate<ChatEntry> delegate = instance.provideWelcomeMessageItemDelegate();
    // Throws NullPointerException if the module returns null.
    Preconditions.checkNotNull(delegate);
    return delegate;
  }
}

/*
 * Supplies the SimpleDiffAdapter for ChatEntry by giving JivoChatFragmentModule.provideChatAdapter
 * the set of AdapterDelegate values from a provider. Unlike the item-delegate factories, this one
 * resolves its input on each get(). The static helper then rejects a null adapter.
 */
package com.fensanix.sdk.di.ui.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import com.fensanix.sdk.support.dg.AdapterDelegate;
import com.fensanix.sdk.support.dg.adapters.SimpleDiffAdapter;
import com.fensanix.sdk.ui.chat.items.ChatEntry;

import java.util.Set;

public final class JivoChatFragmentModule_ProvideChatAdapterFactory implements Factory<SimpleDiffAdapter<ChatEntry>> {
  private final JivoChatFragmentModule module;

  /**
   * Provider of the whole delegate set. The set is fetched on each get() and passed to the module
   * as one value.
   */
  private final Provider<Set<AdapterDelegate<ChatEntry>>> delegatesProvider;

  public JivoChatFragmentModule_ProvideChatAdapterFactory(JivoChatFragmentModule module,
      Provider<Set<AdapterDelegate<ChatEntry>>> delegatesProvider) {
    this.module = module;
    this.delegatesProvider = delegatesProvider;
  }

  @Override
  public SimpleDiffAdapter<ChatEntry> get() {
    // Resolves the set now, so any delegate construction the set provider triggers happens on this
    // call.
    return provideChatAdapter(module, delegatesProvider.get());
  }

  public static JivoChatFragmentModule_ProvideChatAdapterFactory create(
      JivoChatFragmentModule module,
      Provider<Set<AdapterDelegate<ChatEntry>>> delegatesProvider) {
    return new JivoChatFragmentModule_ProvideChatAdapterFactory(module, delegatesProvider);
  }

  public static SimpleDiffAdapter<ChatEntry> provideChatAdapter(JivoChatFragmentModule module,
      Set<AdapterDelegate<ChatEntry>> itemDelegates) {
    SimpleDiffAdapter<ChatEntry> adapter = module.provideChatAdapter(itemDelegates);
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(adapter);
    return adapter;
  }
}

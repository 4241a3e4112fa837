package com.fensanix.sdk.di.ui.chat;

import app.providers.ValueProvider;

import calc.CalcContinuation;

import checks.ProvisionChecks;

import com.fensanix.sdk.support.dg.AdapterDelegate;
import com.fensanix.sdk.ui.chat.items.ChatEntry;

/**
 * Supplies the chat list delegate for client text items. Unlike the agent text factory, it takes
 * no markwonProvider.
 */
public final class JivoChatFragmentModule_ProvideClientTextItemDelegateFactory implements ValueProvider<AdapterDelegate<ChatEntry>> {
  private final JivoChatFragmentModule module;

  /**
   * This is a raw type, so the compiler checks nothing about what it yields.
   */
  private final CalcContinuation viewModelProvider;

  public JivoChatFragmentModule_ProvideClientTextItemDelegateFactory(JivoChatFragmentModule module,
      CalcContinuation viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public AdapterDelegate<ChatEntry> get() {
    // The provider itself is passed on, so get() never calls viewModelProvider.get().
    return provideClientTextItemDelegate(module, viewModelProvider);
  }

  public static JivoChatFragmentModule_ProvideClientTextItemDelegateFactory create(
      JivoChatFragmentModule module,
      CalcContinuation viewModelProvider) {
    return new JivoChatFragmentModule_ProvideClientTextItemDelegateFactory(module, viewModelProvider);
  }

  public static AdapterDelegate<ChatEntry> provideClientTextItemDelegate(
      JivoChatFragmentModule module,
      CalcContinuation viewModelProvider) {
    AdapterDelegate<ChatEntry> delegate = module.provideClientTextItemDelegate(viewModelProvider);
    ProvisionChecks.checkProvided(delegate);
    return delegate;
  }
}

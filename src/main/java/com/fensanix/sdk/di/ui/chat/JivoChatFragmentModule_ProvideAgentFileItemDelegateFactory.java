package com.fensanix.sdk.di.ui.chat;

import app.providers.ValueProvider;

import calc.CalcContinuation;

import checks.ProvisionChecks;

import com.fensanix.sdk.support.dg.AdapterDelegate;
import com.fensanix.sdk.ui.chat.items.ChatEntry;

/**
 * Supplies the chat list delegate for agent file items.
 */
public final class JivoChatFragmentModule_ProvideAgentFileItemDelegateFactory implements ValueProvider<AdapterDelegate<ChatEntry>> {
  private final JivoChatFragmentModule module;

  /**
   * This is a raw type, so the compiler checks nothing about what it yields.
   */
  private final CalcContinuation viewModelProvider;

  public JivoChatFragmentModule_ProvideAgentFileItemDelegateFactory(JivoChatFragmentModule module,
      CalcContinuation viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public AdapterDelegate<ChatEntry> get() {
    // The provider itself is passed on, not viewModelProvider.get(), so get() does not resolve the
    // view model. When it is fetched, or whether it is fetched at all, rests with the module.
    return provideAgentFileItemDelegate(module, viewModelProvider);
  }

  public static JivoChatFragmentModule_ProvideAgentFileItemDelegateFactory create(
      JivoChatFragmentModule module,
      CalcContinuation viewModelProvider) {
    return new JivoChatFragmentModule_ProvideAgentFileItemDelegateFactory(module, viewModelProvider);
  }

  public static AdapterDelegate<ChatEntry> provideAgentFileItemDelegate(
      JivoChatFragmentModule module,
      CalcContinuation viewModelProvider) {
    AdapterDelegate<ChatEntry> delegate = module.provideAgentFileItemDelegate(viewModelProvider);
    ProvisionChecks.checkProvided(delegate);
    return delegate;
  }
}

package com.fensanix.sdk.di.ui.chat;

import app.providers.ValueProvider;

import calc.CalcContinuation;

import checks.ProvisionChecks;

import com.fensanix.sdk.support.dg.AdapterDelegate;
import com.fensanix.sdk.ui.chat.items.ChatEntry;

/**
 * Supplies the chat list delegate for event items.
 */
public final class JivoChatFragmentModule_ProvideEventItemDelegateFactory implements ValueProvider<AdapterDelegate<ChatEntry>> {
  private final JivoChatFragmentModule module;

  /**
   * This is a raw type, so the compiler checks nothing about what it yields.
   */
  private final CalcContinuation viewModelProvider;

  public JivoChatFragmentModule_ProvideEventItemDelegateFactory(JivoChatFragmentModule module,
      CalcContinuation viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public AdapterDelegate<ChatEntry> get() {
    // The provider itself is handed on, not its value, so the view model is not resolved in get().
    return provideEventItemDelegate(module, viewModelProvider);
  }

  public static JivoChatFragmentModule_ProvideEventItemDelegateFactory create(
      JivoChatFragmentModule module,
      CalcContinuation viewModelProvider) {
    return new JivoChatFragmentModule_ProvideEventItemDelegateFactory(module, viewModelProvider);
  }

  public static AdapterDelegate<ChatEntry> provideEventItemDelegate(
      JivoChatFragmentModule module,
      CalcContinuation viewModelProvider) {
    AdapterDelegate<ChatEntry> delegate = module.provideEventItemDelegate(viewModelProvider);
    ProvisionChecks.checkProvided(delegate);
    return delegate;
  }
}

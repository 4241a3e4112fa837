package com.fensanix.sdk.di.ui.chat;

import app.providers.ValueProvider;

import calc.CalcContinuation;

import checks.ProvisionChecks;

import com.fensanix.sdk.support.dg.AdapterDelegate;
import com.fensanix.sdk.ui.chat.items.ChatEntry;

/**
 * Supplies the chat list delegate for client image items.
 */
public final class JivoChatFragmentModule_ProvideClientImageItemDelegateFactory implements ValueProvider<AdapterDelegate<ChatEntry>> {
  private final JivoChatFragmentModule module;

  /**
   * This is a raw type, so the compiler checks nothing about what it yields.
   */
  private final CalcContinuation viewModelProvider;

  public JivoChatFragmentModule_ProvideClientImageItemDelegateFactory(JivoChatFragmentModule module,
      CalcContinuation viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public AdapterDelegate<ChatEntry> get() {
    // The provider is handed over unresolved, so the view model is not fetched while this delegate
    // is built here.
    return provideClientImageItemDelegate(module, viewModelProvider);
  }

  public static JivoChatFragmentModule_ProvideClientImageItemDelegateFactory create(
      JivoChatFragmentModule module,
      CalcContinuation viewModelProvider) {
    return new JivoChatFragmentModule_ProvideClientImageItemDelegateFactory(module, viewModelProvider);
  }

  public static AdapterDelegate<ChatEntry> provideClientImageItemDelegate(
      JivoChatFragmentModule module,
      CalcContinuation viewModelProvider) {
    AdapterDelegate<ChatEntry> delegate = module.provideClientImageItemDelegate(viewModelProvider);
    ProvisionChecks.checkProvided(delegate);
    return delegate;
  }
}

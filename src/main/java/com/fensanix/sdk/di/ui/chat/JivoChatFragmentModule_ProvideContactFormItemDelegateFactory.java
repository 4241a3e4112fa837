package com.fensanix.sdk.di.ui.chat;

import app.providers.ValueProvider;

import calc.CalcContinuation;

import checks.ProvisionChecks;

import com.fensanix.sdk.support.dg.AdapterDelegate;
import com.fensanix.sdk.ui.chat.items.ChatEntry;

/**
 * Supplies the chat list delegate for contact form items.
 */
public final class JivoChatFragmentModule_ProvideContactFormItemDelegateFactory implements ValueProvider<AdapterDelegate<ChatEntry>> {
  private final JivoChatFragmentModule module;

  /**
   * This is a raw type, so the compiler checks nothing about what it yields.
   */
  private final CalcContinuation viewModelProvider;

  public JivoChatFragmentModule_ProvideContactFormItemDelegateFactory(JivoChatFragmentModule module,
      CalcContinuation viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public AdapterDelegate<ChatEntry> get() {
    // The provider is passed on unresolved, and the module decides when to fetch the view model
    // from it.
    return provideContactFormItemDelegate(module, viewModelProvider);
  }

  public static JivoChatFragmentModule_ProvideContactFormItemDelegateFactory create(
      JivoChatFragmentModule module,
      CalcContinuation viewModelProvider) {
    return new JivoChatFragmentModule_ProvideContactFormItemDelegateFactory(module, viewModelProvider);
  }

  public static AdapterDelegate<ChatEntry> provideContactFormItemDelegate(
      JivoChatFragmentModule module,
      CalcContinuation viewModelProvider) {
    AdapterDelegate<ChatEntry> delegate = module.provideContactFormItemDelegate(viewModelProvider);
    ProvisionChecks.checkProvided(delegate);
    return delegate;
  }
}

/*
 * Supplies the adapter delegate that renders a file still being uploaded in the chat list. The
 * module's provideUploadingFileItemDelegate does the building. This factory only stores the module
 * and a raw view-model provider, passes both through on every get(), and refuses a null delegate
 * through Dagger's Preconditions check.
 */
package com.fensanix.sdk.di.ui.chat;

import dagger.internal.Preconditions;
import com.fensanix.sdk.support.dg.AdapterDelegate;
import com.fensanix.sdk.ui.chat.items.ChatEntry;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class JivoChatFragmentModule_ProvideUploadingFileItemDelegateFactory implements Factory<AdapterDelegate<ChatEntry>> {
  private final JivoChatFragmentModule module;

  private final Provider viewModelProvider;

  public JivoChatFragmentModule_ProvideUploadingFileItemDelegateFactory(
      JivoChatFragmentModule module, Provider viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public AdapterDelegate<ChatEntry> get() {
    // Each call asks the module again, so repeated get() calls return whatever the module produces
    // each time, with nothing cached in this factory.
    return provideUploadingFileItemDelegate(module, viewModelProvider);
  }

  public static JivoChatFragmentModule_ProvideUploadingFileItemDelegateFactory create(
      JivoChatFragmentModule module, Provider viewModelProvider) {
    return new JivoChatFragmentModule_ProvideUploadingFileItemDelegateFactory(module, viewModelProvider);
  }

  public static AdapterDelegate<ChatEntry> provideUploadingFileItemDelegate(
      JivoChatFragmentModule instance, Provider viewModelProvider) {
    AdapterDelegate<ChatEntry> delegate = instance.provideUploadingFileItemDelegate(viewModelProvider);
    // Throws NullPointerException if the module yields null, keeping the non-null contract of the
    // binding.
    Preconditions.checkNotNull(delegate);
    return delegate;
  }
}

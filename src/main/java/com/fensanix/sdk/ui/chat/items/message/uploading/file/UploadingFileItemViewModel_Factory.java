/*
 * Builds UploadingFileItemViewModel objects for Dagger, each from the UploadRepository its
 * provider holds at that moment.
 */
package com.fensanix.sdk.ui.chat.items.message.uploading.file;

import com.fensanix.sdk.model.repository.upload.UploadRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger's factory for UploadingFileItemViewModel: a new instance from the providers' current values on every get(). */
public final class UploadingFileItemViewModel_Factory implements Factory<UploadingFileItemViewModel> {
  private final Provider<UploadRepository> uploadProvider;

  /**
   * Private, so instances come only from create.
   */
  private UploadingFileItemViewModel_Factory(Provider<UploadRepository> uploadProvider) {
    this.uploadProvider = uploadProvider;
  }

  @Override
  public UploadingFileItemViewModel get() {
    // The provider is read on each call, so every get() returns a new view model rather than a
    // shared one.
    return newInstance(uploadProvider.get());
  }

  public static UploadingFileItemViewModel_Factory create(Provider<UploadRepository> uploadProvider) {
    return new UploadingFileItemViewModel_Factory(uploadProvider);
  }

  /**
   * Static so a generated component can build the view model without a factory object.
   */
  public static UploadingFileItemViewModel newInstance(UploadRepository upload) {
    return new UploadingFileItemViewModel(upload);
  }
}

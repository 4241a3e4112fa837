/*
 * Builds UploadingImageItemViewModel objects for Dagger from the UploadRepository its provider
 * holds when get() runs.
 */
package com.fensanix.sdk.ui.chat.items.message.uploading.image;

import com.fensanix.sdk.model.repository.upload.UploadRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger's factory for UploadingImageItemViewModel: a new instance from the providers' current values on every get(). */
public final class UploadingImageItemViewModel_Factory implements Factory<UploadingImageItemViewModel> {
  private final Provider<UploadRepository> uploadProvider;

  /**
   * Private, so create is the only way to make one.
   */
  private UploadingImageItemViewModel_Factory(Provider<UploadRepository> uploadProvider) {
    this.uploadProvider = uploadProvider;
  }

  @Override
  public UploadingImageItemViewModel get() {
    // Reads the provider on each call, so each get() yields a fresh view model.
    return newInstance(uploadProvider.get());
  }

  public static UploadingImageItemViewModel_Factory create(Provider<UploadRepository> uploadProvider) {
    return new UploadingImageItemViewModel_Factory(uploadProvider);
  }

  /**
   * Static, so a component can construct the view model with no factory instance.
   */
  public static UploadingImageItemViewModel newInstance(UploadRepository upload) {
    return new UploadingImageItemViewModel(upload);
  }
}

package com.fensanix.sdk.ui.chat.items.message.uploading.image;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger's factory for UploadingImageItemViewModel: a new instance from the providers' current values on every get(). */
public final class UploadingImageItemViewModel_Factory implements Factory<UploadingImageItemViewModel> {
  private final Provider<AgentRepository> agentProvider;

  private UploadingImageItemViewModel_Factory(Provider<AgentRepository> agentProvider) {
    this.agentProvider = agentProvider;
  }

  @Override
  public UploadingImageItemViewModel get() {
    return newInstance(agentProvider.get());
  }

  public static UploadingImageItemViewModel_Factory create(Provider<AgentRepository> agentProvider) {
    return new UploadingImageItemViewModel_Factory(agentProvider);
  }

  public static UploadingImageItemViewModel newInstance(AgentRepository agent) {
    return new UploadingImageItemViewModel(agent);
  }
}

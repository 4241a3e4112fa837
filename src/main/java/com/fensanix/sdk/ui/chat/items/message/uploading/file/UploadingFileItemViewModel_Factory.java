package com.fensanix.sdk.ui.chat.items.message.uploading.file;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger's factory for UploadingFileItemViewModel: a new instance from the providers' current values on every get(). */
public final class UploadingFileItemViewModel_Factory implements Factory<UploadingFileItemViewModel> {
  private final Provider<AgentRepository> agentProvider;

  private UploadingFileItemViewModel_Factory(Provider<AgentRepository> agentProvider) {
    this.agentProvider = agentProvider;
  }

  @Override
  public UploadingFileItemViewModel get() {
    return newInstance(agentProvider.get());
  }

  public static UploadingFileItemViewModel_Factory create(Provider<AgentRepository> agentProvider) {
    return new UploadingFileItemViewModel_Factory(agentProvider);
  }

  public static UploadingFileItemViewModel newInstance(AgentRepository agent) {
    return new UploadingFileItemViewModel(agent);
  }
}

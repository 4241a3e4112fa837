/*
 * Supplies ImagePngDelegate objects to the dependency graph. create stores nine providers matching
 * the delegate's constructor. Each get() resolves all of them in parameter order and passes the
 * values to newInstance, which builds a new delegate. That delegate routes handle through
 * ContentDelegate's TextPlainDelegate, built from the history and chat-state repositories. The
 * factory holds no state besides its providers.
 */
package com.fensanix.sdk.socket.handler.delegates;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.chat.ChatStateRepository;
import com.fensanix.sdk.model.repository.history.HistoryRepository;
import com.fensanix.sdk.model.repository.pagination.PaginationRepository;
import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.model.repository.typing.TypingRepository;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.push.handler.PushMessageHandler;
import com.fensanix.sdk.socket.transmitter.Transmitter;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger's factory for ImagePngDelegate: a new instance from the providers' current values on every get(). */
public final class ImagePngDelegate_Factory implements Factory<ImagePngDelegate> {
  /**
   * Held as providers, so values are fetched fresh on each get().
   */
  private final Provider<ChatStateRepository> chatProvider;

  private final Provider<ProfileRepository> profileProvider;

  private final Provider<HistoryRepository> historyProvider;

  private final Provider<PaginationRepository> paginationProvider;

  private final Provider<TypingRepository> typingProvider;

  private final Provider<Transmitter> transmitterProvider;

  private final Provider<PushMessageHandler> pushProvider;

  private final Provider<AgentRepository> agentProvider;

  private final Provider<SharedStorage> storageProvider;

  /**
   * Private, so only create builds factories. Arguments map one-to-one onto the fields.
   */
  private ImagePngDelegate_Factory(Provider<ChatStateRepository> chatProvider, Provider<ProfileRepository> profileProvider, Provider<HistoryRepository> historyProvider, Provider<PaginationRepository> paginationProvider, Provider<TypingRepository> typingProvider, Provider<Transmitter> transmitterProvider, Provider<PushMessageHandler> pushProvider, Provider<AgentRepository> agentProvider, Provider<SharedStorage> storageProvider) {
    this.chatProvider = chatProvider;
    this.profileProvider = profileProvider;
    this.historyProvider = historyProvider;
    this.paginationProvider = paginationProvider;
    this.typingProvider = typingProvider;
    this.transmitterProvider = transmitterProvider;
    this.pushProvider = pushProvider;
    this.agentProvider = agentProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public ImagePngDelegate get() {
    // Java evaluates these left to right, chat first and storage last. An exception from any
    // provider ends the call before the remaining providers are asked.
    return newInstance(chatProvider.get(), profileProvider.get(), historyProvider.get(), paginationProvider.get(), typingProvider.get(), transmitterProvider.get(), pushProvider.get(), agentProvider.get(), storageProvider.get());
  }

  /**
   * Each call returns a new factory over the same provider objects.
   */
  public static ImagePngDelegate_Factory create(Provider<ChatStateRepository> chatProvider, Provider<ProfileRepository> profileProvider, Provider<HistoryRepository> historyProvider, Provider<PaginationRepository> paginationProvider, Provider<TypingRepository> typingProvider, Provider<Transmitter> transmitterProvider, Provider<PushMessageHandler> pushProvider, Provider<AgentRepository> agentProvider, Provider<SharedStorage> storageProvider) {
    return new ImagePngDelegate_Factory(chatProvider, profileProvider, historyProvider, paginationProvider, typingProvider, transmitterProvider, pushProvider, agentProvider, storageProvider);
  }

  /**
   * Because all nine parameter types differ, reordering the delegate's constructor breaks
   * compilation here rather than swapping dependencies at runtime.
   */
  public static ImagePngDelegate newInstance(ChatStateRepository chat, ProfileRepository profile, HistoryRepository history, PaginationRepository pagination, TypingRepository typing, Transmitter transmitter, PushMessageHandler push, AgentRepository agent, SharedStorage storage) {
    return new ImagePngDelegate(chat, profile, history, pagination, typing, transmitter, push, agent, storage);
  }
}

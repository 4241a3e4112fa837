/*
 * Produces ConnectingState instances for Dagger from seven Providers. The providers cover the
 * state context, the socket service, the connection-state and agent repositories, and three use
 * cases for the push token, contact info and custom data. get() resolves all seven on each call
 * and forwards them through newInstance() to the ConnectingState constructor. The order of
 * parameters in the constructor, create(), newInstance() and get() has to match, since most slots
 * are raw Provider values that the compiler cannot tell apart.
 */
package com.fensanix.sdk.socket.states.items;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository;
import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.socket.states.ServiceStateContext;
import com.fensanix.sdk.support.usecase.SendContactInfoUseCase;
import com.fensanix.sdk.support.usecase.SendCustomDataUseCase;
import com.fensanix.sdk.support.usecase.SubscribePushTokenUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectingState_Factory implements Factory<ConnectingState> {
  /**
   * None of the seven providers is null-checked here. A null one only surfaces when get()
   * dereferences it.
   */
  private final Provider stateContextProvider;

  private final Provider serviceProvider;

  private final Provider connectionStateRepositoryProvider;

  private final Provider agentRepositoryProvider;

  private final Provider subscribePushTokenUseCaseProvider;

  private final Provider sendContactInfoUseCaseProvider;

  private final Provider sendCustomDataUseCaseProvider;

  public ConnectingState_Factory(Provider stateContextProvider,
      Provider serviceProvider,
      Provider connectionStateRepositoryProvider,
      Provider agentRepositoryProvider,
      Provider subscribePushTokenUseCaseProvider,
      Provider sendContactInfoUseCaseProvider,
      Provider sendCustomDataUseCaseProvider) {
    this.stateContextProvider = stateContextProvider;
    this.serviceProvider = serviceProvider;
    this.connectionStateRepositoryProvider = connectionStateRepositoryProvider;
    this.agentRepositoryProvider = agentRepositoryProvider;
    this.subscribePushTokenUseCaseProvider = subscribePushTokenUseCaseProvider;
    this.sendContactInfoUseCaseProvider = sendContactInfoUseCaseProvider;
    this.sendCustomDataUseCaseProvider = sendCustomDataUseCaseProvider;
  }

  /**
   * Unlike a holder singleton, each call allocates a new factory around the given providers.
   * Because every parameter is a raw Provider, passing two providers in the wrong order compiles
   * and fails only at get().
   */
  public static ConnectingState_Factory create(
      Provider stateContextProvider,
      Provider serviceProvider,
      Provider connectionStateRepositoryProvider,
      Provider agentRepositoryProvider,
      Provider subscribePushTokenUseCaseProvider,
      Provider sendContactInfoUseCaseProvider,
      Provider sendCustomDataUseCaseProvider) {
    return new ConnectingState_Factory(stateContextProvider, serviceProvider, connectionStateRepositoryProvider, agentRepositoryProvider, subscribePushTokenUseCaseProvider, sendContactInfoUseCaseProvider, sendCustomDataUseCaseProvider);
  }

  /**
   * Positional wrapper over the ConnectingState constructor for callers that already hold resolved
   * values. The three use-case arguments sit last, in the order push token, contact info, custom
   * data.
   */
  public static ConnectingState newInstance(ServiceStateContext stateContext,
      JivoWebSocketService service, ConnectionStateRepository connectionStateRepository,
      AgentRepository agentRepository, SubscribePushTokenUseCase subscribePushTokenUseCase,
      SendContactInfoUseCase sendContactInfoUseCase,
      SendCustomDataUseCase sendCustomDataUseCase) {
    return new ConnectingState(stateContext, service, connectionStateRepository, agentRepository, subscribePushTokenUseCase, sendContactInfoUseCase, sendCustomDataUseCase);
  }

  @Override
  public ConnectingState get() {
    // Each provider is queried once per call, in declaration order. A provider that throws stops
    // the call before ConnectingState is constructed.
    return newInstance((ServiceStateContext) stateContextProvider.get(),
        (JivoWebSocketService) serviceProvider.get(),
        (ConnectionStateRepository) connectionStateRepositoryProvider.get(),
        (AgentRepository) agentRepositoryProvider.get(),
        (SubscribePushTokenUseCase) subscribePushTokenUseCaseProvider.get(),
        (SendContactInfoUseCase) sendContactInfoUseCaseProvider.get(),
        (SendCustomDataUseCase) sendCustomDataUseCaseProvider.get());
  }
}

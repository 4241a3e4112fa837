/*
 * Performs Dagger field injection into the web socket service: the service's fields are assigned
 * after the object exists, not through its constructor. The injector holds nine providers.
 * injectMembers resolves eight of them and writes each value into a service field through one
 * static setter per field, while the socket endpoint provider is stored unresolved. The static
 * setters can also be called one at a time. The fields set here stay unassigned on an instance
 * until injectMembers has run on it.
 */
package com.fensanix.sdk.socket;

import dagger.MembersInjector;

import com.fensanix.sdk.logger.Logger;
import com.fensanix.sdk.model.SdkContext;
import com.fensanix.sdk.model.repository.chat.ChatStateRepository;
import com.fensanix.sdk.model.repository.contacts.ContactFormRepository;
import com.fensanix.sdk.socket.handler.SocketMessageHandler;
import com.fensanix.sdk.socket.states.ServiceStateFactory;
import com.fensanix.sdk.socket.transmitter.Transmitter;
import com.fensanix.sdk.support.usecase.DeleteClientUseCase;

import javax.inject.Provider;

public final class JivoWebSocketService_MembersInjector implements MembersInjector<JivoWebSocketService> {
  /**
   * This is a raw Provider with no type argument. It is handed to the service as it is instead of
   * being resolved, so any get call on it happens inside the service, not here.
   */
  private final Provider socketEndpointProvider;

  private final Provider<SocketMessageHandler> socketMessageHandlerProvider;

  private final Provider<ServiceStateFactory> serviceStateFactoryProvider;

  private final Provider<Logger> messageLoggerProvider;

  private final Provider<Transmitter> messageTransmitterProvider;

  private final Provider<SdkContext> sdkContextProvider;

  private final Provider<ContactFormRepository> contactFormRepositoryProvider;

  private final Provider<ChatStateRepository> chatStateRepositoryProvider;

  private final Provider<DeleteClientUseCase> deleteClientUseCaseProvider;

  /**
   * Stores all nine providers without calling any of them; resolution waits until injectMembers.
   */
  public JivoWebSocketService_MembersInjector(
      Provider socketEndpointProvider,
      Provider<SocketMessageHandler> socketMessageHandlerProvider,
      Provider<ServiceStateFactory> serviceStateFactoryProvider,
      Provider<Logger> messageLoggerProvider,
      Provider<Transmitter> messageTransmitterProvider, Provider<SdkContext> sdkContextProvider,
      Provider<ContactFormRepository> contactFormRepositoryProvider,
      Provider<ChatStateRepository> chatStateRepositoryProvider,
      Provider<DeleteClientUseCase> deleteClientUseCaseProvider) {
    this.socketEndpointProvider = socketEndpointProvider;
    this.socketMessageHandlerProvider = socketMessageHandlerProvider;
    this.serviceStateFactoryProvider = serviceStateFactoryProvider;
    this.messageLoggerProvider = messageLoggerProvider;
    this.messageTransmitterProvider = messageTransmitterProvider;
    this.sdkContextProvider = sdkContextProvider;
    this.contactFormRepositoryProvider = contactFormRepositoryProvider;
    this.chatStateRepositoryProvider = chatStateRepositoryProvider;
    this.deleteClientUseCaseProvider = deleteClientUseCaseProvider;
  }

  /**
   * Returns the injector under the MembersInjector interface, the type through which field
   * injection is requested.
   */
  public static MembersInjector<JivoWebSocketService> create(
      Provider socketEndpointProvider,
      Provider<SocketMessageHandler> socketMessageHandlerProvider,
      Provider<ServiceStateFactory> serviceStateFactoryProvider,
      Provider<Logger> messageLoggerProvider,
      Provider<Transmitter> messageTransmitterProvider, Provider<SdkContext> sdkContextProvider,
      Provider<ContactFormRepository> contactFormRepositoryProvider,
      Provider<ChatStateRepository> chatStateRepositoryProvider,
      Provider<DeleteClientUseCase> deleteClientUseCaseProvider) {
    return new JivoWebSocketService_MembersInjector(socketEndpointProvider, socketMessageHandlerProvider, serviceStateFactoryProvider, messageLoggerProvider, messageTransmitterProvider, sdkContextProvider, contactFormRepositoryProvider, chatStateRepositoryProvider, deleteClientUseCaseProvider);
  }

  /**
   * Unlike the other setters, which receive already-resolved values, this one stores the provider
   * object itself.
   */
  public static void injectSocketEndpointProvider(JivoWebSocketService instance,
      Provider socketEndpointProvider) {
    // Direct field write, which requires socketEndpointProvider on the service to be non-private;
    // every other setter here relies on the same access to its field.
    instance.socketEndpointProvider = socketEndpointProvider;
  }

  public static void injectSocketMessageHandler(JivoWebSocketService instance,
      SocketMessageHandler socketMessageHandler) {
    instance.socketMessageHandler = socketMessageHandler;
  }

  public static void injectServiceStateFactory(JivoWebSocketService instance,
      ServiceStateFactory serviceStateFactory) {
    instance.serviceStateFactory = serviceStateFactory;
  }

  public static void injectMessageLogger(JivoWebSocketService instance, Logger messageLogger) {
    instance.messageLogger = messageLogger;
  }

  public static void injectMessageTransmitter(JivoWebSocketService instance,
      Transmitter messageTransmitter) {
    instance.messageTransmitter = messageTransmitter;
  }

  public static void injectSdkContext(JivoWebSocketService instance, SdkContext sdkContext) {
    instance.sdkContext = sdkContext;
  }

  public static void injectContactFormRepository(JivoWebSocketService instance,
      ContactFormRepository contactFormRepository) {
    instance.contactFormRepository = contactFormRepository;
  }

  public static void injectChatStateRepository(JivoWebSocketService instance,
      ChatStateRepository chatStateRepository) {
    instance.chatStateRepository = chatStateRepository;
  }

  public static void injectDeleteClientUseCase(JivoWebSocketService instance,
      DeleteClientUseCase deleteClientUseCase) {
    instance.deleteClientUseCase = deleteClientUseCase;
  }

  /**
   * Assigns fields in declaration order and resolves each provider once per call, so injecting two
   * services asks every resolved provider twice.
   */
  @Override
  public void injectMembers(JivoWebSocketService instance) {
    // Passed through without get, so no endpoint is obtained during injection.
    injectSocketEndpointProvider(instance, socketEndpointProvider);
    injectSocketMessageHandler(instance, socketMessageHandlerProvider.get());
    injectServiceStateFactory(instance, serviceStateFactoryProvider.get());
    injectMessageLogger(instance, messageLoggerProvider.get());
    injectMessageTransmitter(instance, messageTransmitterProvider.get());
    injectSdkContext(instance, sdkContextProvider.get());
    injectContactFormRepository(instance, contactFormRepositoryProvider.get());
    injectChatStateRepository(instance, chatStateRepositoryProvider.get());
    // Last field written. If any earlier provider throws, the fields after it stay unassigned,
    // while the fields already written keep their values.
    injectDeleteClientUseCase(instance, deleteClientUseCaseProvider.get());
  }
}

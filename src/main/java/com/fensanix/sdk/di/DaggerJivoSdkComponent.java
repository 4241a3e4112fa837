/*
 * Wires the SDK's object graph. A root component builds and caches the shared services: context,
 * storage, schedulers, the HTTP stack, the parser and the repositories. Two child components reuse
 * those providers, one for the chat screen and one for the web-socket service. All wiring happens
 * in one pass inside each initialize method, where factories receive providers assigned on earlier
 * lines, so the order of assignments is the order of dependencies. Providers wrapped in
 * DoubleCheck.provider hand out one cached instance per component, and the rest build a new object
 * on each get. Callers get the root through builder(), call serviceComponent or chatComponent for
 * a child, and use the inject methods to fill the button, fragment or service.
 */
package com.fensanix.sdk.di;

import com.squareup.moshi.Moshi;

import com.fensanix.sdk.api.PushApi;
import com.fensanix.sdk.api.SdkApi;
import com.fensanix.sdk.api.TelemetryApi;
import com.fensanix.sdk.di.modules.DbModule;
import com.fensanix.sdk.di.modules.DbModule_ProvideSdkDbFactory;
import com.fensanix.sdk.di.modules.NetworkModule;
import com.fensanix.sdk.di.modules.NetworkModule_ProvideCallAdapterFactory;
import com.fensanix.sdk.di.modules.NetworkModule_ProvideConverterFactory;
import com.fensanix.sdk.di.modules.NetworkModule_ProvideJivoRetrofitFactory;
import com.fensanix.sdk.di.modules.NetworkModule_ProvideMediaApiFactory;
import com.fensanix.sdk.di.modules.NetworkModule_ProvideOkHttpClientFactory;
import com.fensanix.sdk.di.modules.NetworkModule_ProvidePushApiFactory;
import com.fensanix.sdk.di.modules.NetworkModule_ProvideResponseFactoryFactory;
import com.fensanix.sdk.di.modules.NetworkModule_ProvideSdkApiFactory;
import com.fensanix.sdk.di.modules.NetworkModule_ProvideTelemetryApiFactory;
import com.fensanix.sdk.di.modules.ParseModule;
import com.fensanix.sdk.di.modules.ParseModule_ProvideParserFactory;
import com.fensanix.sdk.di.modules.PushMessageHandlerModule;
import com.fensanix.sdk.di.modules.PushMessageHandlerModule_ProvidePushMessageHandlerFactory;
import com.fensanix.sdk.di.modules.PushMessageHandlerModule_ProviderRemoteMessageHandlerFactory;
import com.fensanix.sdk.di.modules.SdkModule;
import com.fensanix.sdk.di.modules.SdkModule_ProvideLoggerFactory;
import com.fensanix.sdk.di.modules.SdkModule_ProvideMarkwonFactory;
import com.fensanix.sdk.di.modules.SdkModule_ProvideSchedulersFactory;
import com.fensanix.sdk.di.modules.SdkModule_ProvideSdkContextFactory;
import com.fensanix.sdk.di.modules.SdkModule_ProvideSharedStorageFactory;
import com.fensanix.sdk.di.modules.SdkModule_ProvideTransmitterFactory;
import com.fensanix.sdk.di.service.WebSocketServiceComponent;
import com.fensanix.sdk.di.service.modules.SocketMessageHandlerModule;
import com.fensanix.sdk.di.service.modules.SocketMessageHandlerModule_ProvideFallbackDelegateFactory;
import com.fensanix.sdk.di.service.modules.SocketMessageHandlerModule_ProvideMessageObfuscatorFactory;
import com.fensanix.sdk.di.service.modules.SocketMessageHandlerModule_ProvideSocketMessageHandlerFactory;
import com.fensanix.sdk.di.service.modules.StateModule;
import com.fensanix.sdk.di.service.modules.StateModule_ProvideServiceStateFactoryFactory;
import com.fensanix.sdk.di.service.modules.WebSocketServiceModule;
import com.fensanix.sdk.di.service.modules.WebSocketServiceModule_ProvideServiceFactory;
import com.fensanix.sdk.di.service.modules.WebSocketServiceModule_ProvideServiceStateContextFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatComponent;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideAgentFileItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideAgentImageItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideAgentTextItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideChatAdapterFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideClientFileItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideClientImageItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideClientTextItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideContactFormItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideEventItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideOfflineMessageItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideRatingItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideUnsupportedItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideUploadingFileItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideUploadingImageItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideWelcomeMessageItemDelegateFactory;
import com.fensanix.sdk.logger.DebugLogger_Factory;
import com.fensanix.sdk.logger.Logger;
import com.fensanix.sdk.logger.LogsRepository;
import com.fensanix.sdk.logger.LogsRepositoryImpl_Factory;
import com.fensanix.sdk.model.SdkContext;
import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.agent.AgentRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.chat.ChatStateRepository;
import com.fensanix.sdk.model.repository.chat.ChatStateRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.contacts.ContactFormRepository;
import com.fensanix.sdk.model.repository.contacts.ContactFormRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.history.HistoryRepository;
import com.fensanix.sdk.model.repository.history.HistoryRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.media.MediaRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.pagination.PaginationRepository;
import com.fensanix.sdk.model.repository.pagination.PaginationRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.pending.PendingRepository;
import com.fensanix.sdk.model.repository.pending.PendingRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.model.repository.profile.ProfileRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.rating.RatingRepository;
import com.fensanix.sdk.model.repository.rating.RatingRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.send.SendMessageRepository;
import com.fensanix.sdk.model.repository.send.SendMessageRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.typing.TypingRepository;
import com.fensanix.sdk.model.repository.typing.TypingRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.unsupported.UnsupportedRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.upload.UploadRepository;
import com.fensanix.sdk.model.repository.upload.UploadRepositoryImpl_Factory;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.push.RemoteMessageHandler;
import com.fensanix.sdk.push.handler.PushMessageDelegate;
import com.fensanix.sdk.push.handler.PushMessageHandler;
import com.fensanix.sdk.push.handler.delegates.TextMessageDelegate;
import com.fensanix.sdk.push.handler.delegates.TextMessageDelegate_Factory;
import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.socket.JivoWebSocketService_MembersInjector;
import com.fensanix.sdk.socket.endpoint.DefaultSocketEndpointProvider_Factory;
import com.fensanix.sdk.socket.handler.SocketMessageHandler;
import com.fensanix.sdk.socket.handler.delegates.AtomMeHistoryDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.AtomMeIdDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.AtomMeUrlPathDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.AtomMessageAckDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.AtomMessageIdDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.AtomRateDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.AtomUserDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.AtomUserNameDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.AtomUserPhotoDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.AtomUserTitleDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.AtomUserTypingDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.AudioMpegDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.DocumentUniversalDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.DocumentZipDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.ImageGifDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.ImageJpegDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.ImagePngDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.ImageUniversalDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.StatusMeUrlPathDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.TextPlainDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.VideoMp4Delegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.VideoUniversalDelegate_Factory;
import com.fensanix.sdk.socket.states.ServiceStateFactory;
import com.fensanix.sdk.socket.states.items.ConnectedState;
import com.fensanix.sdk.socket.states.items.ConnectedState_Factory;
import com.fensanix.sdk.socket.states.items.ConnectingState;
import com.fensanix.sdk.socket.states.items.ConnectingState_Factory;
import com.fensanix.sdk.socket.states.items.DisconnectedState;
import com.fensanix.sdk.socket.states.items.DisconnectedState_Factory;
import com.fensanix.sdk.socket.states.items.ErrorState;
import com.fensanix.sdk.socket.states.items.ErrorState_Factory;
import com.fensanix.sdk.socket.states.items.InitialState;
import com.fensanix.sdk.socket.states.items.InitialState_Factory;
import com.fensanix.sdk.socket.states.items.LoadConfigState;
import com.fensanix.sdk.socket.states.items.LoadConfigState_Factory;
import com.fensanix.sdk.socket.states.items.StoppedState;
import com.fensanix.sdk.socket.states.items.StoppedState_Factory;
import com.fensanix.sdk.socket.support.DefaultReconnectStrategy_Factory;
import com.fensanix.sdk.socket.transmitter.DefaultTransmitter_Factory;
import com.fensanix.sdk.socket.transmitter.Transmitter;
import com.fensanix.sdk.support.async.Schedulers;
import com.fensanix.sdk.support.usecase.ClearUseCase_Factory;
import com.fensanix.sdk.support.usecase.DeleteClientUseCase;
import com.fensanix.sdk.support.usecase.DeleteClientUseCase_Factory;
import com.fensanix.sdk.support.usecase.HistoryUseCase_Factory;
import com.fensanix.sdk.support.usecase.RecoveryClientIdUseCase_Factory;
import com.fensanix.sdk.support.usecase.SdkConfigUseCase_Factory;
import com.fensanix.sdk.support.usecase.SendContactInfoUseCase_Factory;
import com.fensanix.sdk.support.usecase.SendCustomDataUseCase_Factory;
import com.fensanix.sdk.support.usecase.SubscribePushTokenUseCase_Factory;
import com.fensanix.sdk.support.usecase.UnsubscribePushTokenUseCase_Factory;
import com.fensanix.sdk.support.vm.ViewModelFactory;
import com.fensanix.sdk.ui.chat.JivoChatFragment;
import com.fensanix.sdk.ui.chat.JivoChatFragment_MembersInjector;
import com.fensanix.sdk.ui.chat.JivoChatViewModel;
import com.fensanix.sdk.ui.chat.JivoChatViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.contacts.ContactFormItemViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.event.EventItemViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.message.file.agent.AgentFileItemViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.message.file.client.ClientFileItemViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.message.image.agent.AgentImageItemViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.message.image.client.ClientImageItemViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.message.text.agent.AgentTextItemViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.message.text.client.ClientTextItemViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.message.uploading.file.UploadingFileItemViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.message.uploading.image.UploadingImageItemViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.rate.RateItemViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.unsupported.UnsupportedItemViewModel_Factory;
import com.fensanix.sdk.ui.views.JivoChatButton;
import com.fensanix.sdk.ui.views.JivoChatButtonViewModel;
import com.fensanix.sdk.ui.views.JivoChatButtonViewModel_Factory;
import com.fensanix.sdk.ui.views.JivoChatButton_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.SetFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

/**
 * Holder with a private constructor, so it is never instantiated; builder() is its only entry
 * point and the nested component classes do the work.
 */
public final class DaggerJivoSdkComponent {
  private DaggerJivoSdkComponent() {
  }

  /**
   * Returns a fresh Builder on each call, so separate builders share no module objects unless the
   * caller passes the same modules to both.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Root component. Every DoubleCheck provider here caches per instance of this class, so a second
   * component built from another builder does not reuse the first one's cached repositories,
   * clients or database provider.
   */
  public static final class JivoSdkComponentImpl implements JivoSdkComponent {
    /**
     * Kept beyond construction because pushMessageHandler() and remoteMessageHandler() call module
     * methods on it long after initialize has finished.
     */
    private final PushMessageHandlerModule pushMessageHandlerModule;

    /**
     * Self reference handed to each child component, which then reads this component's provider
     * fields directly instead of receiving them one by one.
     */
    private final JivoSdkComponentImpl jivoSdkComponentImpl = this;

    /**
     * Raw Provider fields are null until initialize assigns them, and each get call site casts the
     * result back to its concrete type; a wrong cast there fails only at run time.
     */
    private Provider provideSdkContextProvider;

    private Provider provideSharedStorageProvider;

    private Provider provideSchedulersProvider;

    /**
     * Unscoped factory for the logs repository. Consumers receive only the cached wrapper in
     * provideLogsRepositoryProvider, so all of them share one repository. The same
     * implementation/wrapper pairing repeats for every repository below.
     */
    private Provider logsRepositoryImplProvider;

    private Provider provideLogsRepositoryProvider;

    /**
     * Unscoped DebugLogger factory, passed as a provider to the SdkModule logger factory rather
     * than resolved here.
     */
    private Provider debugLoggerProvider;

    private Provider provideLoggerProvider;

    /**
     * Cached OkHttp client, the base for the single Retrofit instance that every API interface
     * comes from.
     */
    private Provider provideOkHttpClientProvider;

    /**
     * Cached parser; moshi() casts its value to Moshi, and converter, response factory,
     * repositories, use cases and the socket handler all share it.
     */
    private Provider provideParserProvider;

    private Provider provideJivoRetrofitProvider;

    private Provider provideTelemetryApiProvider;

    private Provider providePushApiProvider;

    private Provider profileRepositoryImplProvider;

    private Provider provideProfileRepositoryProvider;

    private Provider provideSdkApiProvider;

    private Provider historyRepositoryImplProvider;

    private Provider provideHistoryRepositoryProvider;

    private Provider agentRepositoryImplProvider;

    private Provider provideAgentRepositoryProvider;

    private Provider chatStateRepositoryImplProvider;

    private Provider provideChatStateRepositoryProvider;

    private Provider paginationRepositoryImplProvider;

    private Provider providePaginationRepositoryProvider;

    private Provider sendMessageRepositoryImplProvider;

    private Provider provideSendMessageRepositoryProvider;

    private Provider typingRepositoryImplProvider;

    private Provider provideTypingRepositoryProvider;

    private Provider uploadRepositoryImplProvider;

    private Provider provideUploadRepositoryProvider;

    private Provider pendingRepositoryImplProvider;

    private Provider providePendingRepositoryProvider;

    /**
     * Cached Transmitter used by the contact-info, custom-data and rating paths, the chat view
     * model, several socket delegates and the injected web-socket service.
     */
    private Provider provideTransmitterProvider;

    /**
     * Cached connection state repository; its factory takes no arguments, so it receives no
     * injected dependency.
     */
    private Provider provideConnectionStateRepositoryProvider;

    /**
     * Unscoped: each get builds a new use case bound to the shared storage, transmitter and
     * connection state.
     */
    private Provider sendContactInfoUseCaseProvider;

    private Provider sendCustomDataUseCaseProvider;

    private Provider contactFormRepositoryImplProvider;

    private Provider provideContactFormRepositoryProvider;

    private Provider ratingRepositoryImplProvider;

    private Provider provideRatingRepositoryProvider;

    private Provider provideMarkwonProvider;

    /**
     * Unscoped and exposed as a Provider, so every get by a caller builds a new ClearUseCase over
     * the shared repositories.
     */
    private Provider clearUseCaseProvider;

    private Provider jivoChatButtonViewModelProvider;

    private Provider historyUseCaseProvider;

    private Provider recoveryClientIdUseCaseProvider;

    /**
     * Unscoped factory for the push text delegate; it feeds the push delegate map built in
     * initialize.
     */
    private Provider textMessageDelegateProvider;

    /**
     * Yields a new JV_MESSAGE map on every get, resolving the delegate provider each time.
     */
    private Provider mapOfStringAndPushMessageDelegateProvider;

    /**
     * Unscoped: every get builds a new PushMessageHandler. The socket text and media delegates
     * receive this provider.
     */
    private Provider providePushMessageHandlerProvider;

    private Provider subscribePushTokenUseCaseProvider;

    private Provider unsubscribePushTokenUseCaseProvider;

    private Provider unsupportedRepositoryImplProvider;

    private Provider provideUnsupportedRepositoryProvider;

    /**
     * Unscoped media repository factory; only its cached wrapper is passed on, to the chat
     * component's file and image item view models.
     */
    private Provider mediaRepositoryImplProvider;

    private Provider provideMediaRepositoryProvider;

    private Provider provideMediaApiProvider;

    /**
     * Call adapter, converter and response factory stay unscoped; each get builds a new object
     * around the shared parser or schedulers, and Retrofit, being cached, asks for them once.
     */
    private Provider provideCallAdapterProvider;

    private Provider provideConverterProvider;

    private Provider provideResponseFactoryProvider;

    /**
     * Cached database provider built from the context; the agent repository is its only consumer
     * here.
     */
    private Provider provideSdkDbProvider;

    /**
     * Private; only Builder.build calls it, after build has filled in default modules, so every
     * argument is non-null.
     */
    private JivoSdkComponentImpl(
        SdkModule sdkModuleParam,
        ParseModule parseModule,
        NetworkModule networkModule,
        DbModule dbModuleParam,
        PushMessageHandlerModule pushMessageHandlerModuleParam) {
      // Assigned before initialize runs. initialize itself uses the parameter, but later calls
      // read this field.
      this.pushMessageHandlerModule = pushMessageHandlerModuleParam;
      initialize(sdkModuleParam, parseModule, networkModule, dbModuleParam, pushMessageHandlerModuleParam);
    }

    /**
     * Builds a one-entry map keyed JV_MESSAGE around a new TextMessageDelegate on every call.
     * Collections.singletonMap is immutable, so the receiver cannot add further keys.
     */
    private Map<String, PushMessageDelegate> mapOfStringAndPushMessageDelegate() {
      return Collections.<String, PushMessageDelegate>singletonMap("JV_MESSAGE", textMessageDelegate());
    }

    /**
     * Creates a new PushMessageHandler on each call from the stored module and a freshly built
     * delegate map; nothing here caches it.
     */
    private PushMessageHandler pushMessageHandler() {
      return PushMessageHandlerModule_ProvidePushMessageHandlerFactory.providePushMessageHandler(pushMessageHandlerModule, mapOfStringAndPushMessageDelegate());
    }

    /**
     * Constructs the delegate directly with the cached context and schedulers, bypassing
     * textMessageDelegateProvider. Both paths supply the same two dependencies.
     */
    private TextMessageDelegate textMessageDelegate() {
      return new TextMessageDelegate((SdkContext) provideSdkContextProvider.get(), (Schedulers) provideSchedulersProvider.get());
    }

    /**
     * Sets the button's view model factory and returns the same instance, so callers can chain on
     * it.
     */
    private JivoChatButton injectJivoChatButton(JivoChatButton instance) {
      JivoChatButton_MembersInjector.injectViewModelFactory(instance, viewModelFactoryOfJivoChatButtonViewModel());
      return instance;
    }

    /**
     * Each call wraps the unscoped button view model provider in a new ViewModelFactory. That
     * provider builds each JivoChatButtonViewModel from the cached history and agent repositories.
     */
    private ViewModelFactory<JivoChatButtonViewModel> viewModelFactoryOfJivoChatButtonViewModel(
        ) {
      return new ViewModelFactory<JivoChatButtonViewModel>(jivoChatButtonViewModelProvider);
    }

    /**
     * Assigns every provider field in one pass. A factory keeps the provider objects it is given,
     * so each argument field must already hold its provider from an earlier line. A field still
     * null at that point hands the factory a null provider, and the failure shows only when that
     * dependency is first requested.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SdkModule sdkModuleParam, final ParseModule parseModule,
        final NetworkModule networkModule, final DbModule dbModuleParam,
        final PushMessageHandlerModule pushMessageHandlerModuleParam) {
      // Context, storage and schedulers come first because nearly every later factory takes one of
      // them; each is cached, so every consumer sees the same object.
      this.provideSdkContextProvider = DoubleCheck.provider(SdkModule_ProvideSdkContextFactory.create(sdkModuleParam));
      this.provideSharedStorageProvider = DoubleCheck.provider(SdkModule_ProvideSharedStorageFactory.create(sdkModuleParam));
      this.provideSchedulersProvider = DoubleCheck.provider(SdkModule_ProvideSchedulersFactory.create(sdkModuleParam));
      // Schedulers must be assigned before this line. The implementation factory is unscoped, and
      // wrapping it in DoubleCheck on the next line is what makes one shared LogsRepository.
      this.logsRepositoryImplProvider = LogsRepositoryImpl_Factory.create(provideSchedulersProvider);
      this.provideLogsRepositoryProvider = DoubleCheck.provider(logsRepositoryImplProvider);
      // DebugLogger is unscoped, but it reaches consumers only through the cached logger provider
      // below.
      this.debugLoggerProvider = DebugLogger_Factory.create(provideLogsRepositoryProvider);
      // Cached, so the OkHttp client, SdkConfigUseCase and the injected web-socket service all
      // share the one Logger this returns.
      this.provideLoggerProvider = DoubleCheck.provider(SdkModule_ProvideLoggerFactory.create(sdkModuleParam, debugLoggerProvider));
      // Needs context, storage and the logger, so it must follow all three lines above.
      this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModule, provideSdkContextProvider, provideSharedStorageProvider, provideLoggerProvider));
      // Cached parser; it must exist before the converter, response factory, pending and rating
      // repositories, contact use cases and socket handler that take it.
      this.provideParserProvider = DoubleCheck.provider(ParseModule_ProvideParserFactory.create(parseModule));
      // Converter and response factory are unscoped; each get builds a new object around the same
      // cached parser.
      this.provideConverterProvider = NetworkModule_ProvideConverterFactory.create(networkModule, provideParserProvider);
      this.provideResponseFactoryProvider = NetworkModule_ProvideResponseFactoryFactory.create(networkModule, provideParserProvider);
      // The cast only works while provideResponseFactoryProvider holds exactly the object returned
      // by create on the line above. Wrapping that field with DoubleCheck.provider, or giving it another provider
      // type, makes this line throw ClassCastException.
      this.provideCallAdapterProvider = NetworkModule_ProvideCallAdapterFactory.create(networkModule, provideSchedulersProvider, (NetworkModule_ProvideResponseFactoryFactory) provideResponseFactoryProvider);
      // Retrofit must follow the OkHttp client, converter and call adapter. The call-adapter cast
      // holds only while that field keeps the unwrapped result of create, just like the response
      // factory. Retrofit is cached, so the telemetry, push, SDK and media APIs all come from one
      // instance.
      this.provideJivoRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideJivoRetrofitFactory.create(networkModule, provideOkHttpClientProvider, provideConverterProvider, (NetworkModule_ProvideCallAdapterFactory) provideCallAdapterProvider));
      // Telemetry and push APIs are each cached per root component.
      this.provideTelemetryApiProvider = DoubleCheck.provider(NetworkModule_ProvideTelemetryApiFactory.create(networkModule, provideJivoRetrofitProvider));
      this.providePushApiProvider = DoubleCheck.provider(NetworkModule_ProvidePushApiFactory.create(networkModule, provideJivoRetrofitProvider));
      // Profile repository needs schedulers and storage. History, send-message, the push token use
      // cases and RecoveryClientIdUseCase all take its cached wrapper.
      this.profileRepositoryImplProvider = ProfileRepositoryImpl_Factory.create(provideSchedulersProvider, provideSharedStorageProvider);
      this.provideProfileRepositoryProvider = DoubleCheck.provider(profileRepositoryImplProvider);
      // The push token use cases stay unscoped, so each get yields a new use case bound to the
      // cached push API and profile repository. The socket component's AtomMeIdDelegate and
      // ConnectingState take the subscribe provider.
      this.subscribePushTokenUseCaseProvider = SubscribePushTokenUseCase_Factory.create(provideSchedulersProvider, provideSharedStorageProvider, providePushApiProvider, provideProfileRepositoryProvider);
      this.unsubscribePushTokenUseCaseProvider = UnsubscribePushTokenUseCase_Factory.create(provideSchedulersProvider, provideSharedStorageProvider, providePushApiProvider, provideProfileRepositoryProvider);
      // Cached SDK API, taken by HistoryUseCase here and by SdkConfigUseCase in the socket
      // component.
      this.provideSdkApiProvider = DoubleCheck.provider(NetworkModule_ProvideSdkApiFactory.create(networkModule, provideJivoRetrofitProvider));
      // History repository depends on the profile repository, which is why it follows those two
      // lines.
      this.historyRepositoryImplProvider = HistoryRepositoryImpl_Factory.create(provideSchedulersProvider, provideSharedStorageProvider, provideProfileRepositoryProvider);
      this.provideHistoryRepositoryProvider = DoubleCheck.provider(historyRepositoryImplProvider);
      // Cached database provider built from the context; it must be assigned before the agent
      // repository on the next line, its only consumer.
      this.provideSdkDbProvider = DoubleCheck.provider(DbModule_ProvideSdkDbFactory.create(dbModuleParam, provideSdkContextProvider));
      this.agentRepositoryImplProvider = AgentRepositoryImpl_Factory.create(provideSchedulersProvider, provideSdkDbProvider);
      this.provideAgentRepositoryProvider = DoubleCheck.provider(agentRepositoryImplProvider);
      // Storage comes before schedulers here, the reverse of most factories in this method. Raw
      // Provider parameters would let a swapped pair compile without complaint.
      this.chatStateRepositoryImplProvider = ChatStateRepositoryImpl_Factory.create(provideSharedStorageProvider, provideSchedulersProvider);
      this.provideChatStateRepositoryProvider = DoubleCheck.provider(chatStateRepositoryImplProvider);
      // Pagination and typing repositories depend only on schedulers.
      this.paginationRepositoryImplProvider = PaginationRepositoryImpl_Factory.create(provideSchedulersProvider);
      this.providePaginationRepositoryProvider = DoubleCheck.provider(paginationRepositoryImplProvider);
      // Send-message repository needs the cached profile and history repositories, both assigned
      // above.
      this.sendMessageRepositoryImplProvider = SendMessageRepositoryImpl_Factory.create(provideSchedulersProvider, provideProfileRepositoryProvider, provideHistoryRepositoryProvider);
      this.provideSendMessageRepositoryProvider = DoubleCheck.provider(sendMessageRepositoryImplProvider);
      this.typingRepositoryImplProvider = TypingRepositoryImpl_Factory.create(provideSchedulersProvider);
      this.provideTypingRepositoryProvider = DoubleCheck.provider(typingRepositoryImplProvider);
      // Media API comes from the shared Retrofit. It must be assigned before the upload repository
      // on the next line and the media repository at the end of this method.
      this.provideMediaApiProvider = DoubleCheck.provider(NetworkModule_ProvideMediaApiFactory.create(networkModule, provideJivoRetrofitProvider));
      // Upload repository takes context, schedulers, media API and storage; the chat component's
      // uploading items, the chat view model, SdkConfigUseCase and both clearing use cases read
      // its cached wrapper.
      this.uploadRepositoryImplProvider = UploadRepositoryImpl_Factory.create(provideSdkContextProvider, provideSchedulersProvider, provideMediaApiProvider, provideSharedStorageProvider);
      this.provideUploadRepositoryProvider = DoubleCheck.provider(uploadRepositoryImplProvider);
      // Pending repository uses the cached parser in addition to schedulers and storage.
      this.pendingRepositoryImplProvider = PendingRepositoryImpl_Factory.create(provideSchedulersProvider, provideSharedStorageProvider, provideParserProvider);
      this.providePendingRepositoryProvider = DoubleCheck.provider(pendingRepositoryImplProvider);
      // SdkModule's transmitter factory receives an unscoped DefaultTransmitter factory, and the
      // result is cached, so there is one Transmitter per root component.
      this.provideTransmitterProvider = DoubleCheck.provider(SdkModule_ProvideTransmitterFactory.create(sdkModuleParam, DefaultTransmitter_Factory.create()));
      this.provideConnectionStateRepositoryProvider = DoubleCheck.provider(ConnectionStateRepositoryImpl_Factory.create());
      // Contact-info and custom-data use cases are unscoped; both need the transmitter and
      // connection state, so they must follow those two lines.
      this.sendContactInfoUseCaseProvider = SendContactInfoUseCase_Factory.create(provideSharedStorageProvider, provideTransmitterProvider, provideParserProvider, provideConnectionStateRepositoryProvider);
      this.sendCustomDataUseCaseProvider = SendCustomDataUseCase_Factory.create(provideSharedStorageProvider, provideTransmitterProvider, provideConnectionStateRepositoryProvider);
      // The custom-data cast holds only while sendCustomDataUseCaseProvider keeps the exact object
      // from create; wrapping it in DoubleCheck would make this line throw ClassCastException.
      this.contactFormRepositoryImplProvider = ContactFormRepositoryImpl_Factory.create(provideSchedulersProvider, provideSharedStorageProvider, provideParserProvider, sendContactInfoUseCaseProvider, (SendCustomDataUseCase_Factory) sendCustomDataUseCaseProvider);
      this.provideContactFormRepositoryProvider = DoubleCheck.provider(contactFormRepositoryImplProvider);
      // Rating repository needs the transmitter and parser, so it comes after both.
      this.ratingRepositoryImplProvider = RatingRepositoryImpl_Factory.create(provideSchedulersProvider, provideSharedStorageProvider, provideTransmitterProvider, provideParserProvider);
      this.provideRatingRepositoryProvider = DoubleCheck.provider(ratingRepositoryImplProvider);
      // The argument order must match ClearUseCase_Factory.create exactly, since every parameter
      // is an untyped Provider. Two of the same kind swapped still compiles. The list covers storage,
      // the logs repository and every repository built above, including chat state and profile.
      this.clearUseCaseProvider = ClearUseCase_Factory.create(provideSharedStorageProvider, provideAgentRepositoryProvider, provideChatStateRepositoryProvider, provideHistoryRepositoryProvider, providePaginationRepositoryProvider, provideProfileRepositoryProvider, provideSendMessageRepositoryProvider, provideTypingRepositoryProvider, provideUploadRepositoryProvider, providePendingRepositoryProvider, provideContactFormRepositoryProvider, provideRatingRepositoryProvider, provideLogsRepositoryProvider);
      // Unscoped, so each get builds a new button view model over the cached history and agent
      // repositories.
      this.jivoChatButtonViewModelProvider = JivoChatButtonViewModel_Factory.create(provideHistoryRepositoryProvider, provideAgentRepositoryProvider);
      // Cached Markwon instance; the chat component hands it to the agent text delegate alone.
      this.provideMarkwonProvider = DoubleCheck.provider(SdkModule_ProvideMarkwonFactory.create(sdkModuleParam));
      // History and client-id recovery use cases are unscoped and reach callers as providers
      // through historyUseCase() and clientIdRecoveryUseCase().
      this.historyUseCaseProvider = HistoryUseCase_Factory.create(provideSchedulersProvider, provideSdkApiProvider, provideSharedStorageProvider, provideHistoryRepositoryProvider);
      this.recoveryClientIdUseCaseProvider = RecoveryClientIdUseCase_Factory.create(provideSharedStorageProvider, provideProfileRepositoryProvider);
      // Unscoped delegate factory with the same two dependencies that textMessageDelegate() uses
      // directly.
      this.textMessageDelegateProvider = TextMessageDelegate_Factory.create(provideSdkContextProvider, provideSchedulersProvider);
      // Capacity 2 for a single JV_MESSAGE entry; the LinkedHashMap keeps insertion order while
      // entries are copied into the builder below.
      LinkedHashMap<String, Provider> pushDelegateProviders = new LinkedHashMap<>(2);
      // Throws NullPointerException with the message provider before the entry is recorded in the
      // map.
      if (textMessageDelegateProvider == null) {
        throw new NullPointerException("provider");
      }
      pushDelegateProviders.put("JV_MESSAGE", textMessageDelegateProvider);
      // Builder sized from the map, here 1. The MapFactory it builds yields a new map on every
      // get, calling get on each entry's provider, so every resolution builds a new
      // TextMessageDelegate.
      MapFactory.Builder<String, Object> pushMapBuilder = MapFactory.builder(pushDelegateProviders.size());
      for (Map.Entry<String, Provider> entry : pushDelegateProviders.entrySet()) {
        pushMapBuilder.put(entry.getKey(), entry.getValue());
      }
      this.mapOfStringAndPushMessageDelegateProvider = pushMapBuilder.build();
      // Unscoped, so every get builds a new PushMessageHandler. remoteMessageHandler() does not
      // use this provider; it builds its handler through pushMessageHandler().
      this.providePushMessageHandlerProvider = PushMessageHandlerModule_ProvidePushMessageHandlerFactory.create(pushMessageHandlerModuleParam, mapOfStringAndPushMessageDelegateProvider);
      // Cached unsupported repository; the socket component's fallback delegate and the chat view
      // model both take it.
      this.unsupportedRepositoryImplProvider = UnsupportedRepositoryImpl_Factory.create(provideSchedulersProvider);
      this.provideUnsupportedRepositoryProvider = DoubleCheck.provider(unsupportedRepositoryImplProvider);
      // Media repository needs the media API assigned earlier. Its consumers are the chat
      // component's file and image item view models, which are created only after initialize
      // returns.
      this.mediaRepositoryImplProvider = MediaRepositoryImpl_Factory.create(provideMediaApiProvider, provideSchedulersProvider);
      this.provideMediaRepositoryProvider = DoubleCheck.provider(mediaRepositoryImplProvider);
    }

    /**
     * Rejects null modules, then creates a new child component on every call. Each child caches
     * its own socket handler, state factory, service and reconnect strategy, while all children
     * read this component's shared providers.
     */
    @Override
    public WebSocketServiceComponent serviceComponent(WebSocketServiceModule webSocketServiceModule,
        StateModule stateModule, SocketMessageHandlerModule socketMessageHandlerModule) {
      Objects.requireNonNull(webSocketServiceModule);
      Objects.requireNonNull(stateModule);
      Objects.requireNonNull(socketMessageHandlerModule);
      return new WebSocketServiceComponentImpl(jivoSdkComponentImpl, webSocketServiceModule, stateModule, socketMessageHandlerModule);
    }

    /**
     * Rejects a null module and returns a new chat component per call, each with its own cached
     * chat adapter.
     */
    @Override
    public JivoChatComponent chatComponent(JivoChatFragmentModule module) {
      Objects.requireNonNull(module);
      return new JivoChatComponentImpl(jivoSdkComponentImpl, module);
    }

    /**
     * Fills the button's view model factory through injectJivoChatButton.
     */
    @Override
    public void inject(JivoChatButton button) {
      injectJivoChatButton(button);
    }

    /**
     * Returns the cached context. Like storage, telemetryApi, contactFormRepository,
     * historyRepository, sdkApi and moshi, repeated calls give the same object for this component.
     */
    @Override
    public SdkContext sdkContext() {
      return (SdkContext) provideSdkContextProvider.get();
    }

    @Override
    public SharedStorage storage() {
      return (SharedStorage) provideSharedStorageProvider.get();
    }

    @Override
    public TelemetryApi telemetryApi() {
      return (TelemetryApi) provideTelemetryApiProvider.get();
    }

    @Override
    public ContactFormRepository contactFormRepository() {
      return (ContactFormRepository) provideContactFormRepositoryProvider.get();
    }

    /**
     * Returns the provider, not a use case; each get a caller makes constructs a new ClearUseCase.
     */
    @Override
    public Provider clearUseCaseProvider() {
      return clearUseCaseProvider;
    }

    /**
     * Returns the unscoped provider, so every get builds a new HistoryUseCase over the shared SDK
     * API and repositories.
     */
    @Override
    public Provider historyUseCase() {
      return historyUseCaseProvider;
    }

    @Override
    public HistoryRepository historyRepository() {
      return (HistoryRepository) provideHistoryRepositoryProvider.get();
    }

    /**
     * Provider handed out as is; each get builds a new RecoveryClientIdUseCase from storage and
     * the profile repository.
     */
    @Override
    public Provider clientIdRecoveryUseCase() {
      return recoveryClientIdUseCaseProvider;
    }

    /**
     * Builds a new RemoteMessageHandler on every call, around a new PushMessageHandler plus the
     * cached parser, schedulers, push API and profile and history repositories. A caller that
     * needs one stable handler must keep the returned object.
     */
    @Override
    public RemoteMessageHandler remoteMessageHandler() {
      return PushMessageHandlerModule_ProviderRemoteMessageHandlerFactory.providerRemoteMessageHandler(pushMessageHandlerModule, (Moshi) provideParserProvider.get(), pushMessageHandler(), (Schedulers) provideSchedulersProvider.get(), (PushApi) providePushApiProvider.get(), (ProfileRepository) provideProfileRepositoryProvider.get(), (HistoryRepository) provideHistoryRepositoryProvider.get());
    }

    /**
     * Subscribe and unsubscribe use-case providers are returned unresolved; each get builds a new
     * use case.
     */
    @Override
    public Provider subscribePushTokenUseCaseProvider() {
      return subscribePushTokenUseCaseProvider;
    }

    @Override
    public Provider unsubscribePushTokenUseCaseProvider() {
      return unsubscribePushTokenUseCaseProvider;
    }

    @Override
    public SdkApi sdkApi() {
      return (SdkApi) provideSdkApiProvider.get();
    }

    /**
     * The cast shows that the cached parser is a Moshi instance.
     */
    @Override
    public Moshi moshi() {
      return (Moshi) provideParserProvider.get();
    }
  }

  /**
   * Child component for the chat screen. The chat adapter is the only object it caches; item view
   * models and adapter delegates are rebuilt on each get, taking their repositories from the root.
   */
  public static final class JivoChatComponentImpl implements JivoChatComponent {
    private final JivoSdkComponentImpl jivoSdkComponentImpl;

    private final JivoChatComponentImpl jivoChatComponentImpl = this;

    /**
     * Unscoped chat view model provider, wrapped in a new ViewModelFactory on each fragment
     * injection.
     */
    private Provider jivoChatViewModelProvider;

    private Provider uploadingFileItemViewModelProvider;

    private Provider uploadingImageItemViewModelProvider;

    private Provider clientTextItemViewModelProvider;

    private Provider clientFileItemViewModelProvider;

    private Provider clientImageItemViewModelProvider;

    private Provider agentTextItemViewModelProvider;

    private Provider agentImageItemViewModelProvider;

    private Provider agentFileItemViewModelProvider;

    private Provider contactFormItemViewModelProvider;

    private Provider rateItemViewModelProvider;

    /**
     * Delegate providers are unscoped, so every resolution of the delegate set creates new
     * delegates.
     */
    private Provider provideWelcomeMessageItemDelegateProvider;

    private Provider provideUploadingFileItemDelegateProvider;

    private Provider provideUploadingImageItemDelegateProvider;

    private Provider provideClientTextItemDelegateProvider;

    private Provider provideClientFileItemDelegateProvider;

    private Provider provideClientImageItemDelegateProvider;

    private Provider provideAgentTextItemDelegateProvider;

    private Provider provideAgentImageItemDelegateProvider;

    private Provider provideAgentFileItemDelegateProvider;

    private Provider provideEventItemDelegateProvider;

    private Provider provideOfflineMessageItemDelegateProvider;

    private Provider provideContactFormItemDelegateProvider;

    private Provider provideUnsupportedItemDelegateProvider;

    private Provider provideRatingItemDelegateProvider;

    /**
     * Set-of-delegates provider, resolved by the adapter factory.
     */
    private Provider setOfAdapterDelegateOfChatEntryProvider;

    /**
     * Cached chat adapter, one per chat component.
     */
    private Provider provideChatAdapterProvider;

    /**
     * Private; only chatComponent creates it, passing the root so its provider fields can be read.
     */
    private JivoChatComponentImpl(JivoSdkComponentImpl jivoSdkComponentImpl, JivoChatFragmentModule module) {
      this.jivoSdkComponentImpl = jivoSdkComponentImpl;
      initialize(module);
    }

    /**
     * Item view model providers are assigned first because the delegate providers below take them
     * as arguments.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final JivoChatFragmentModule module) {
      // Both uploading item view models share the cached upload repository.
      this.uploadingFileItemViewModelProvider = UploadingFileItemViewModel_Factory.create(jivoSdkComponentImpl.provideUploadRepositoryProvider);
      this.uploadingImageItemViewModelProvider = UploadingImageItemViewModel_Factory.create(jivoSdkComponentImpl.provideUploadRepositoryProvider);
      // Client and agent text items take only the agent repository; the file and image items also
      // take the cached media repository.
      this.clientTextItemViewModelProvider = ClientTextItemViewModel_Factory.create(jivoSdkComponentImpl.provideAgentRepositoryProvider);
      this.clientFileItemViewModelProvider = ClientFileItemViewModel_Factory.create(jivoSdkComponentImpl.provideAgentRepositoryProvider, jivoSdkComponentImpl.provideMediaRepositoryProvider);
      this.clientImageItemViewModelProvider = ClientImageItemViewModel_Factory.create(jivoSdkComponentImpl.provideAgentRepositoryProvider, jivoSdkComponentImpl.provideMediaRepositoryProvider);
      this.agentTextItemViewModelProvider = AgentTextItemViewModel_Factory.create(jivoSdkComponentImpl.provideAgentRepositoryProvider);
      this.agentImageItemViewModelProvider = AgentImageItemViewModel_Factory.create(jivoSdkComponentImpl.provideAgentRepositoryProvider, jivoSdkComponentImpl.provideMediaRepositoryProvider);
      this.agentFileItemViewModelProvider = AgentFileItemViewModel_Factory.create(jivoSdkComponentImpl.provideAgentRepositoryProvider, jivoSdkComponentImpl.provideMediaRepositoryProvider);
      // Contact form item reads storage, the contact form repository and the agent repository from
      // the root.
      this.contactFormItemViewModelProvider = ContactFormItemViewModel_Factory.create(jivoSdkComponentImpl.provideSharedStorageProvider, jivoSdkComponentImpl.provideContactFormRepositoryProvider, jivoSdkComponentImpl.provideAgentRepositoryProvider);
      // Rate item uses storage and the cached rating repository.
      this.rateItemViewModelProvider = RateItemViewModel_Factory.create(jivoSdkComponentImpl.provideSharedStorageProvider, jivoSdkComponentImpl.provideRatingRepositoryProvider);
      // Takes seventeen root providers. With raw Provider parameters their order must match
      // JivoChatViewModel_Factory.create, since two providers swapped here would still compile.
      this.jivoChatViewModelProvider = JivoChatViewModel_Factory.create(jivoSdkComponentImpl.provideAgentRepositoryProvider, jivoSdkComponentImpl.provideProfileRepositoryProvider, jivoSdkComponentImpl.provideConnectionStateRepositoryProvider, jivoSdkComponentImpl.provideChatStateRepositoryProvider, jivoSdkComponentImpl.provideHistoryRepositoryProvider, jivoSdkComponentImpl.providePaginationRepositoryProvider, jivoSdkComponentImpl.provideSendMessageRepositoryProvider, jivoSdkComponentImpl.provideTypingRepositoryProvider, jivoSdkComponentImpl.provideTransmitterProvider, jivoSdkComponentImpl.provideLogsRepositoryProvider, jivoSdkComponentImpl.provideUploadRepositoryProvider, jivoSdkComponentImpl.provideSharedStorageProvider, jivoSdkComponentImpl.provideSdkContextProvider, jivoSdkComponentImpl.providePendingRepositoryProvider, jivoSdkComponentImpl.provideContactFormRepositoryProvider, jivoSdkComponentImpl.provideUnsupportedRepositoryProvider, jivoSdkComponentImpl.provideRatingRepositoryProvider);
      // Welcome and offline-message delegates take only the module and no view model.
      this.provideWelcomeMessageItemDelegateProvider = JivoChatFragmentModule_ProvideWelcomeMessageItemDelegateFactory.create(module);
      this.provideUploadingFileItemDelegateProvider = JivoChatFragmentModule_ProvideUploadingFileItemDelegateFactory.create(module, uploadingFileItemViewModelProvider);
      this.provideUploadingImageItemDelegateProvider = JivoChatFragmentModule_ProvideUploadingImageItemDelegateFactory.create(module, uploadingImageItemViewModelProvider);
      this.provideClientTextItemDelegateProvider = JivoChatFragmentModule_ProvideClientTextItemDelegateFactory.create(module, clientTextItemViewModelProvider);
      this.provideClientFileItemDelegateProvider = JivoChatFragmentModule_ProvideClientFileItemDelegateFactory.create(module, clientFileItemViewModelProvider);
      this.provideClientImageItemDelegateProvider = JivoChatFragmentModule_ProvideClientImageItemDelegateFactory.create(module, clientImageItemViewModelProvider);
      // The agent text delegate is the only one that also receives the cached Markwon provider
      // from the root.
      this.provideAgentTextItemDelegateProvider = JivoChatFragmentModule_ProvideAgentTextItemDelegateFactory.create(module, agentTextItemViewModelProvider, jivoSdkComponentImpl.provideMarkwonProvider);
      this.provideAgentImageItemDelegateProvider = JivoChatFragmentModule_ProvideAgentImageItemDelegateFactory.create(module, agentImageItemViewModelProvider);
      this.provideAgentFileItemDelegateProvider = JivoChatFragmentModule_ProvideAgentFileItemDelegateFactory.create(module, agentFileItemViewModelProvider);
      // Event and unsupported items get inline view model factories that take no dependencies.
      this.provideEventItemDelegateProvider = JivoChatFragmentModule_ProvideEventItemDelegateFactory.create(module, EventItemViewModel_Factory.create());
      this.provideOfflineMessageItemDelegateProvider = JivoChatFragmentModule_ProvideOfflineMessageItemDelegateFactory.create(module);
      this.provideContactFormItemDelegateProvider = JivoChatFragmentModule_ProvideContactFormItemDelegateFactory.create(module, contactFormItemViewModelProvider);
      this.provideUnsupportedItemDelegateProvider = JivoChatFragmentModule_ProvideUnsupportedItemDelegateFactory.create(module, UnsupportedItemViewModel_Factory.create());
      this.provideRatingItemDelegateProvider = JivoChatFragmentModule_ProvideRatingItemDelegateFactory.create(module, rateItemViewModelProvider);
      // Sized for the 14 adapter delegates added below. The collection-provider list is always
      // empty here.
      List<Provider> itemDelegateProviders = new ArrayList<>(14);
      List<Provider> collectionProviders = Collections.emptyList();
      // Each delegate provider appears once. Adding a delegate means a field, an assignment above,
      // an add here and a larger initial capacity.
      itemDelegateProviders.add(provideWelcomeMessageItemDelegateProvider);
      itemDelegateProviders.add(provideUploadingFileItemDelegateProvider);
      itemDelegateProviders.add(provideUploadingImageItemDelegateProvider);
      itemDelegateProviders.add(provideClientTextItemDelegateProvider);
      itemDelegateProviders.add(provideClientFileItemDelegateProvider);
      itemDelegateProviders.add(provideClientImageItemDelegateProvider);
      itemDelegateProviders.add(provideAgentTextItemDelegateProvider);
      itemDelegateProviders.add(provideAgentImageItemDelegateProvider);
      itemDelegateProviders.add(provideAgentFileItemDelegateProvider);
      itemDelegateProviders.add(provideEventItemDelegateProvider);
      itemDelegateProviders.add(provideOfflineMessageItemDelegateProvider);
      itemDelegateProviders.add(provideContactFormItemDelegateProvider);
      itemDelegateProviders.add(provideUnsupportedItemDelegateProvider);
      itemDelegateProviders.add(provideRatingItemDelegateProvider);
      // SetFactory yields a new set on each get, calling every delegate provider; as a Set, two
      // delegates that compare equal would collapse into one.
      SetFactory.Builder<Object> setBuilder = SetFactory.builder(itemDelegateProviders.size(), collectionProviders.size());
      for (Provider provider : itemDelegateProviders) {
        setBuilder.addProvider(provider);
      }
      for (Provider provider : collectionProviders) {
        setBuilder.addCollectionProvider(provider);
      }
      this.setOfAdapterDelegateOfChatEntryProvider = setBuilder.build();
      // Because the adapter is cached, the delegate set is resolved once, when the adapter is
      // first requested from this chat component.
      this.provideChatAdapterProvider = DoubleCheck.provider(JivoChatFragmentModule_ProvideChatAdapterFactory.create(module, setOfAdapterDelegateOfChatEntryProvider));
    }

    /**
     * The fragment receives the adapter provider, not an adapter, so the adapter and its delegates
     * are built on the fragment's first get. The view model factory is new on each injection.
     */
    private JivoChatFragment injectJivoChatFragment(JivoChatFragment instance) {
      JivoChatFragment_MembersInjector.injectChatAdapterProvider(instance, provideChatAdapterProvider);
      JivoChatFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryOfJivoChatViewModel());
      return instance;
    }

    /**
     * Each call builds a new factory around the unscoped chat view model provider.
     */
    private ViewModelFactory<JivoChatViewModel> viewModelFactoryOfJivoChatViewModel() {
      return new ViewModelFactory<JivoChatViewModel>(jivoChatViewModelProvider);
    }

    @Override
    public void inject(JivoChatFragment fragment) {
      injectJivoChatFragment(fragment);
    }
  }

  /**
   * Child component for the web-socket service. It maps incoming message types to delegates,
   * builds the connection states and injects the service. Service, state context, fallback
   * delegate, socket handler, reconnect strategy and state factory are cached per instance; states
   * and delegates are not.
   */
  public static final class WebSocketServiceComponentImpl implements WebSocketServiceComponent {
    private final JivoSdkComponentImpl jivoSdkComponentImpl;

    private final WebSocketServiceComponentImpl webSocketServiceComponentImpl = this;

    /**
     * Unscoped endpoint provider, injected as a provider so the service can ask for an endpoint
     * when it needs one.
     */
    private Provider defaultSocketEndpointProvider;

    /**
     * Unscoped delete-client provider, taken by AtomMeIdDelegate; the service gets its own
     * instance through deleteClientUseCase().
     */
    private Provider deleteClientUseCaseProvider;

    private Provider atomMeIdDelegateProvider;

    private Provider atomMeUrlPathDelegateProvider;

    private Provider statusMeUrlPathDelegateProvider;

    private Provider atomMeHistoryDelegateProvider;

    private Provider atomUserDelegateProvider;

    private Provider atomUserNameDelegateProvider;

    private Provider atomUserTitleDelegateProvider;

    private Provider atomUserPhotoDelegateProvider;

    private Provider atomUserTypingDelegateProvider;

    private Provider atomMessageIdDelegateProvider;

    private Provider atomMessageAckDelegateProvider;

    private Provider textPlainDelegateProvider;

    private Provider imageUniversalDelegateProvider;

    private Provider imageJpegDelegateProvider;

    private Provider imagePngDelegateProvider;

    private Provider imageGifDelegateProvider;

    private Provider videoUniversalDelegateProvider;

    private Provider videoMp4DelegateProvider;

    private Provider audioMpegDelegateProvider;

    private Provider documentUniversalDelegateProvider;

    private Provider documentZipDelegateProvider;

    private Provider atomRateDelegateProvider;

    /**
     * Map of message type to delegate, resolved by the socket handler factory.
     */
    private Provider mapOfStringAndSocketMessageDelegateProvider;

    private Provider provideFallbackDelegateProvider;

    /**
     * Unscoped; built from the module and the shared parser and passed to the socket handler as a
     * provider.
     */
    private Provider provideMessageObfuscatorProvider;

    private Provider provideSocketMessageHandlerProvider;

    private Provider provideServiceStateContextProvider;

    private Provider provideServiceProvider;

    private Provider sdkConfigUseCaseProvider;

    private Provider loadConfigStateProvider;

    private Provider initialStateProvider;

    private Provider connectingStateProvider;

    private Provider connectedStateProvider;

    private Provider provideReconnectStrategyProvider;

    private Provider disconnectedStateProvider;

    private Provider stoppedStateProvider;

    private Provider errorStateProvider;

    /**
     * Maps each state class to its provider, feeding the cached service state factory.
     */
    private Provider mapOfClassOfAndProviderOfServiceStateProvider;

    private Provider provideServiceStateFactoryProvider;

    /**
     * Private; only serviceComponent creates it, after checking that all three modules are
     * non-null.
     */
    private WebSocketServiceComponentImpl(JivoSdkComponentImpl jivoSdkComponentImpl,
        WebSocketServiceModule webSocketServiceModule, StateModule stateModule,
        SocketMessageHandlerModule socketMessageHandlerModule) {
      this.jivoSdkComponentImpl = jivoSdkComponentImpl;
      initialize(webSocketServiceModule, stateModule, socketMessageHandlerModule);
    }

    /**
     * Constructs a DeleteClientUseCase directly from eleven cached root dependencies, once per
     * injection, so each injected service gets its own instance. Unlike ClearUseCase it receives
     * neither the chat state nor the profile repository.
     */
    private DeleteClientUseCase deleteClientUseCase() {
      return new DeleteClientUseCase((SharedStorage) jivoSdkComponentImpl.provideSharedStorageProvider.get(), (AgentRepository) jivoSdkComponentImpl.provideAgentRepositoryProvider.get(), (HistoryRepository) jivoSdkComponentImpl.provideHistoryRepositoryProvider.get(), (PaginationRepository) jivoSdkComponentImpl.providePaginationRepositoryProvider.get(), (SendMessageRepository) jivoSdkComponentImpl.provideSendMessageRepositoryProvider.get(), (TypingRepository) jivoSdkComponentImpl.provideTypingRepositoryProvider.get(), (UploadRepository) jivoSdkComponentImpl.provideUploadRepositoryProvider.get(), (PendingRepository) jivoSdkComponentImpl.providePendingRepositoryProvider.get(), (ContactFormRepository) jivoSdkComponentImpl.provideContactFormRepositoryProvider.get(), (RatingRepository) jivoSdkComponentImpl.provideRatingRepositoryProvider.get(), (LogsRepository) jivoSdkComponentImpl.provideLogsRepositoryProvider.get());
    }

    /**
     * Builds the delegates, then the delegate map and handler, then service-level objects, then
     * the states and state map; each group needs the one before it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final WebSocketServiceModule webSocketServiceModule, final StateModule stateModule,
        final SocketMessageHandlerModule socketMessageHandlerModule) {
      // Endpoint provider needs only the cached storage.
      this.defaultSocketEndpointProvider = DefaultSocketEndpointProvider_Factory.create(jivoSdkComponentImpl.provideSharedStorageProvider);
      // Same dependencies in the same order as deleteClientUseCase(); it must be assigned before
      // AtomMeIdDelegate on the next line, which takes it.
      this.deleteClientUseCaseProvider = DeleteClientUseCase_Factory.create(jivoSdkComponentImpl.provideSharedStorageProvider, jivoSdkComponentImpl.provideAgentRepositoryProvider, jivoSdkComponentImpl.provideHistoryRepositoryProvider, jivoSdkComponentImpl.providePaginationRepositoryProvider, jivoSdkComponentImpl.provideSendMessageRepositoryProvider, jivoSdkComponentImpl.provideTypingRepositoryProvider, jivoSdkComponentImpl.provideUploadRepositoryProvider, jivoSdkComponentImpl.providePendingRepositoryProvider, jivoSdkComponentImpl.provideContactFormRepositoryProvider, jivoSdkComponentImpl.provideRatingRepositoryProvider, jivoSdkComponentImpl.provideLogsRepositoryProvider);
      // Also takes the root's unscoped subscribe-push-token provider and schedulers.
      this.atomMeIdDelegateProvider = AtomMeIdDelegate_Factory.create(jivoSdkComponentImpl.provideProfileRepositoryProvider, jivoSdkComponentImpl.subscribePushTokenUseCaseProvider, jivoSdkComponentImpl.provideSchedulersProvider, jivoSdkComponentImpl.provideSharedStorageProvider, deleteClientUseCaseProvider);
      this.atomMeUrlPathDelegateProvider = AtomMeUrlPathDelegate_Factory.create(jivoSdkComponentImpl.provideSharedStorageProvider);
      this.statusMeUrlPathDelegateProvider = StatusMeUrlPathDelegate_Factory.create(jivoSdkComponentImpl.provideSharedStorageProvider);
      // History delegate uses history, pagination and the transmitter from the root.
      this.atomMeHistoryDelegateProvider = AtomMeHistoryDelegate_Factory.create(jivoSdkComponentImpl.provideHistoryRepositoryProvider, jivoSdkComponentImpl.providePaginationRepositoryProvider, jivoSdkComponentImpl.provideTransmitterProvider);
      // The four user delegates each take only the cached agent repository.
      this.atomUserDelegateProvider = AtomUserDelegate_Factory.create(jivoSdkComponentImpl.provideAgentRepositoryProvider);
      this.atomUserNameDelegateProvider = AtomUserNameDelegate_Factory.create(jivoSdkComponentImpl.provideAgentRepositoryProvider);
      this.atomUserTitleDelegateProvider = AtomUserTitleDelegate_Factory.create(jivoSdkComponentImpl.provideAgentRepositoryProvider);
      this.atomUserPhotoDelegateProvider = AtomUserPhotoDelegate_Factory.create(jivoSdkComponentImpl.provideAgentRepositoryProvider);
      this.atomUserTypingDelegateProvider = AtomUserTypingDelegate_Factory.create(jivoSdkComponentImpl.provideTypingRepositoryProvider);
      this.atomMessageIdDelegateProvider = AtomMessageIdDelegate_Factory.create(jivoSdkComponentImpl.provideHistoryRepositoryProvider, jivoSdkComponentImpl.provideSendMessageRepositoryProvider);
      this.atomMessageAckDelegateProvider = AtomMessageAckDelegate_Factory.create(jivoSdkComponentImpl.provideHistoryRepositoryProvider);
      // This line and the next nine build ten text, image, video, audio and document delegates
      // with the same nine providers in the same order. That includes the unscoped push handler
      // provider, so each delegate can obtain its own PushMessageHandler.
      this.textPlainDelegateProvider = TextPlainDelegate_Factory.create(jivoSdkComponentImpl.provideChatStateRepositoryProvider, jivoSdkComponentImpl.provideProfileRepositoryProvider, jivoSdkComponentImpl.provideHistoryRepositoryProvider, jivoSdkComponentImpl.providePaginationRepositoryProvider, jivoSdkComponentImpl.provideTypingRepositoryProvider, jivoSdkComponentImpl.provideTransmitterProvider, jivoSdkComponentImpl.providePushMessageHandlerProvider, jivoSdkComponentImpl.provideAgentRepositoryProvider, jivoSdkComponentImpl.provideSharedStorageProvider);
      this.imageUniversalDelegateProvider = ImageUniversalDelegate_Factory.create(jivoSdkComponentImpl.provideChatStateRepositoryProvider, jivoSdkComponentImpl.provideProfileRepositoryProvider, jivoSdkComponentImpl.provideHistoryRepositoryProvider, jivoSdkComponentImpl.providePaginationRepositoryProvider, jivoSdkComponentImpl.provideTypingRepositoryProvider, jivoSdkComponentImpl.provideTransmitterProvider, jivoSdkComponentImpl.providePushMessageHandlerProvider, jivoSdkComponentImpl.provideAgentRepositoryProvider, jivoSdkComponentImpl.provideSharedStorageProvider);
      this.imageJpegDelegateProvider = ImageJpegDelegate_Factory.create(jivoSdkComponentImpl.provideChatStateRepositoryProvider, jivoSdkComponentImpl.provideProfileRepositoryProvider, jivoSdkComponentImpl.provideHistoryRepositoryProvider, jivoSdkComponentImpl.providePaginationRepositoryProvider, jivoSdkComponentImpl.provideTypingRepositoryProvider, jivoSdkComponentImpl.provideTransmitterProvider, jivoSdkComponentImpl.providePushMessageHandlerProvider, jivoSdkComponentImpl.provideAgentRepositoryProvider, jivoSdkComponentImpl.provideSharedStorageProvider);
      this.imagePngDelegateProvider = ImagePngDelegate_Factory.create(jivoSdkComponentImpl.provideChatStateRepositoryProvider, jivoSdkComponentImpl.provideProfileRepositoryProvider, jivoSdkComponentImpl.provideHistoryRepositoryProvider, jivoSdkComponentImpl.providePaginationRepositoryProvider, jivoSdkComponentImpl.provideTypingRepositoryProvider, jivoSdkComponentImpl.provideTransmitterProvider, jivoSdkComponentImpl.providePushMessageHandlerProvider, jivoSdkComponentImpl.provideAgentRepositoryProvider, jivoSdkComponentImpl.provideSharedStorageProvider);
      this.imageGifDelegateProvider = ImageGifDelegate_Factory.create(jivoSdkComponentImpl.provideChatStateRepositoryProvider, jivoSdkComponentImpl.provideProfileRepositoryProvider, jivoSdkComponentImpl.provideHistoryRepositoryProvider, jivoSdkComponentImpl.providePaginationRepositoryProvider, jivoSdkComponentImpl.provideTypingRepositoryProvider, jivoSdkComponentImpl.provideTransmitterProvider, jivoSdkComponentImpl.providePushMessageHandlerProvider, jivoSdkComponentImpl.provideAgentRepositoryProvider, jivoSdkComponentImpl.provideSharedStorageProvider);
      this.videoUniversalDelegateProvider = VideoUniversalDelegate_Factory.create(jivoSdkComponentImpl.provideChatStateRepositoryProvider, jivoSdkComponentImpl.provideProfileRepositoryProvider, jivoSdkComponentImpl.provideHistoryRepositoryProvider, jivoSdkComponentImpl.providePaginationRepositoryProvider, jivoSdkComponentImpl.provideTypingRepositoryProvider, jivoSdkComponentImpl.provideTransmitterProvider, jivoSdkComponentImpl.providePushMessageHandlerProvider, jivoSdkComponentImpl.provideAgentRepositoryProvider, jivoSdkComponentImpl.provideSharedStorageProvider);
      this.videoMp4DelegateProvider = VideoMp4Delegate_Factory.create(jivoSdkComponentImpl.provideChatStateRepositoryProvider, jivoSdkComponentImpl.provideProfileRepositoryProvider, jivoSdkComponentImpl.provideHistoryRepositoryProvider, jivoSdkComponentImpl.providePaginationRepositoryProvider, jivoSdkComponentImpl.provideTypingRepositoryProvider, jivoSdkComponentImpl.provideTransmitterProvider, jivoSdkComponentImpl.providePushMessageHandlerProvider, jivoSdkComponentImpl.provideAgentRepositoryProvider, jivoSdkComponentImpl.provideSharedStorageProvider);
      this.audioMpegDelegateProvider = AudioMpegDelegate_Factory.create(jivoSdkComponentImpl.provideChatStateRepositoryProvider, jivoSdkComponentImpl.provideProfileRepositoryProvider, jivoSdkComponentImpl.provideHistoryRepositoryProvider, jivoSdkComponentImpl.providePaginationRepositoryProvider, jivoSdkComponentImpl.provideTypingRepositoryProvider, jivoSdkComponentImpl.provideTransmitterProvider, jivoSdkComponentImpl.providePushMessageHandlerProvider, jivoSdkComponentImpl.provideAgentRepositoryProvider, jivoSdkComponentImpl.provideSharedStorageProvider);
      this.documentUniversalDelegateProvider = DocumentUniversalDelegate_Factory.create(jivoSdkComponentImpl.provideChatStateRepositoryProvider, jivoSdkComponentImpl.provideProfileRepositoryProvider, jivoSdkComponentImpl.provideHistoryRepositoryProvider, jivoSdkComponentImpl.providePaginationRepositoryProvider, jivoSdkComponentImpl.provideTypingRepositoryProvider, jivoSdkComponentImpl.provideTransmitterProvider, jivoSdkComponentImpl.providePushMessageHandlerProvider, jivoSdkComponentImpl.provideAgentRepositoryProvider, jivoSdkComponentImpl.provideSharedStorageProvider);
      this.documentZipDelegateProvider = DocumentZipDelegate_Factory.create(jivoSdkComponentImpl.provideChatStateRepositoryProvider, jivoSdkComponentImpl.provideProfileRepositoryProvider, jivoSdkComponentImpl.provideHistoryRepositoryProvider, jivoSdkComponentImpl.providePaginationRepositoryProvider, jivoSdkComponentImpl.provideTypingRepositoryProvider, jivoSdkComponentImpl.provideTransmitterProvider, jivoSdkComponentImpl.providePushMessageHandlerProvider, jivoSdkComponentImpl.provideAgentRepositoryProvider, jivoSdkComponentImpl.provideSharedStorageProvider);
      // Rating delegate takes only the cached rating repository.
      this.atomRateDelegateProvider = AtomRateDelegate_Factory.create(jivoSdkComponentImpl.provideRatingRepositoryProvider);
      MapFactory.Builder<String, Object> delegateMapBuilder = MapFactory.builder(22);
      delegateMapBuilder.put("atom/me.id", atomMeIdDelegateProvider);
      delegateMapBuilder.put("atom/me.url.path", atomMeUrlPathDelegateProvider);
      delegateMapBuilder.put("status/me.url.path", statusMeUrlPathDelegateProvider);
      delegateMapBuilder.put("atom/me.history", atomMeHistoryDelegateProvider);
      delegateMapBuilder.put("atom/user", atomUserDelegateProvider);
      delegateMapBuilder.put("atom/user.name", atomUserNameDelegateProvider);
      delegateMapBuilder.put("atom/user.title", atomUserTitleDelegateProvider);
      delegateMapBuilder.put("atom/user.photo", atomUserPhotoDelegateProvider);
      delegateMapBuilder.put("atom/user.typing", atomUserTypingDelegateProvider);
      delegateMapBuilder.put("atom/message.id", atomMessageIdDelegateProvider);
      delegateMapBuilder.put("atom/message.ack", atomMessageAckDelegateProvider);
      delegateMapBuilder.put("text/plain", textPlainDelegateProvider);
      delegateMapBuilder.put("image/*", imageUniversalDelegateProvider);
      delegateMapBuilder.put("image/jpeg", imageJpegDelegateProvider);
      delegateMapBuilder.put("image/png", imagePngDelegateProvider);
      delegateMapBuilder.put("image/gif", imageGifDelegateProvider);
      delegateMapBuilder.put("video/*", videoUniversalDelegateProvider);
      delegateMapBuilder.put("video/mp4", videoMp4DelegateProvider);
      delegateMapBuilder.put("audio/mpeg", audioMpegDelegateProvider);
      delegateMapBuilder.put("application/*", documentUniversalDelegateProvider);
      delegateMapBuilder.put("application/zip", documentZipDelegateProvider);
      delegateMapBuilder.put("atom/chat.rate", atomRateDelegateProvider);
      // The entries keep the insertion order used in the puts above.
      this.mapOfStringAndSocketMessageDelegateProvider = delegateMapBuilder.build();
      // Cached fallback delegate, built from the unsupported repository.
      this.provideFallbackDelegateProvider = DoubleCheck.provider(SocketMessageHandlerModule_ProvideFallbackDelegateFactory.create(socketMessageHandlerModule, jivoSdkComponentImpl.provideUnsupportedRepositoryProvider));
      this.provideMessageObfuscatorProvider = SocketMessageHandlerModule_ProvideMessageObfuscatorFactory.create(socketMessageHandlerModule, jivoSdkComponentImpl.provideParserProvider);
      // Cached handler. When it is first built, the map provider is resolved, which constructs
      // each of the 22 delegates in one go.
      this.provideSocketMessageHandlerProvider = DoubleCheck.provider(SocketMessageHandlerModule_ProvideSocketMessageHandlerFactory.create(socketMessageHandlerModule, mapOfStringAndSocketMessageDelegateProvider, provideFallbackDelegateProvider, jivoSdkComponentImpl.provideParserProvider, provideMessageObfuscatorProvider));
      // Service state context and service are cached per child, so every state and
      // SdkConfigUseCase built here see the same two objects.
      this.provideServiceStateContextProvider = DoubleCheck.provider(WebSocketServiceModule_ProvideServiceStateContextFactory.create(webSocketServiceModule));
      this.provideServiceProvider = DoubleCheck.provider(WebSocketServiceModule_ProvideServiceFactory.create(webSocketServiceModule));
      // Unscoped; it needs the service provider, so it must follow that line. LoadConfig, Initial
      // and Error states each get their own use case.
      this.sdkConfigUseCaseProvider = SdkConfigUseCase_Factory.create(jivoSdkComponentImpl.provideSchedulersProvider, jivoSdkComponentImpl.provideSharedStorageProvider, jivoSdkComponentImpl.provideSdkApiProvider, provideServiceProvider, jivoSdkComponentImpl.provideUploadRepositoryProvider, jivoSdkComponentImpl.provideRatingRepositoryProvider, jivoSdkComponentImpl.provideLoggerProvider);
      // The cast succeeds only while sdkConfigUseCaseProvider holds the exact result of create;
      // wrapping it in DoubleCheck would throw ClassCastException here.
      this.loadConfigStateProvider = LoadConfigState_Factory.create(provideServiceStateContextProvider, provideServiceProvider, (SdkConfigUseCase_Factory) sdkConfigUseCaseProvider);
      this.initialStateProvider = InitialState_Factory.create(provideServiceStateContextProvider, provideServiceProvider, jivoSdkComponentImpl.provideConnectionStateRepositoryProvider, sdkConfigUseCaseProvider);
      // Connecting state takes the root's subscribe-push-token, contact-info and custom-data
      // providers, all unscoped.
      this.connectingStateProvider = ConnectingState_Factory.create(provideServiceStateContextProvider, provideServiceProvider, jivoSdkComponentImpl.provideConnectionStateRepositoryProvider, jivoSdkComponentImpl.provideAgentRepositoryProvider, jivoSdkComponentImpl.subscribePushTokenUseCaseProvider, jivoSdkComponentImpl.sendContactInfoUseCaseProvider, jivoSdkComponentImpl.sendCustomDataUseCaseProvider);
      this.connectedStateProvider = ConnectedState_Factory.create(provideServiceStateContextProvider, provideServiceProvider, jivoSdkComponentImpl.provideParserProvider, jivoSdkComponentImpl.provideConnectionStateRepositoryProvider, jivoSdkComponentImpl.provideAgentRepositoryProvider);
      // Cached reconnect strategy, shared by the disconnected and error states of this child
      // component.
      this.provideReconnectStrategyProvider = DoubleCheck.provider(DefaultReconnectStrategy_Factory.create());
      this.disconnectedStateProvider = DisconnectedState_Factory.create(provideServiceStateContextProvider, provideServiceProvider, provideReconnectStrategyProvider, jivoSdkComponentImpl.provideConnectionStateRepositoryProvider);
      this.stoppedStateProvider = StoppedState_Factory.create(provideServiceStateContextProvider, provideServiceProvider, jivoSdkComponentImpl.provideSdkContextProvider);
      this.errorStateProvider = ErrorState_Factory.create(provideServiceStateContextProvider, provideServiceProvider, sdkConfigUseCaseProvider, provideReconnectStrategyProvider, jivoSdkComponentImpl.provideConnectionStateRepositoryProvider);
      // MapProviderFactory maps each class to its provider rather than to an instance, so the
      // state factory can build a new state each time it asks. Capacity 7 matches the puts below.
      MapProviderFactory.Builder<Class<?>, Object> stateMapBuilder = MapProviderFactory.builder(7);
      stateMapBuilder.put(LoadConfigState.class, loadConfigStateProvider);
      stateMapBuilder.put(InitialState.class, initialStateProvider);
      stateMapBuilder.put(ConnectingState.class, connectingStateProvider);
      stateMapBuilder.put(ConnectedState.class, connectedStateProvider);
      stateMapBuilder.put(DisconnectedState.class, disconnectedStateProvider);
      stateMapBuilder.put(StoppedState.class, stoppedStateProvider);
      stateMapBuilder.put(ErrorState.class, errorStateProvider);
      this.mapOfClassOfAndProviderOfServiceStateProvider = stateMapBuilder.build();
      // Cached state factory, built from the module and the state-provider map.
      this.provideServiceStateFactoryProvider = DoubleCheck.provider(StateModule_ProvideServiceStateFactoryFactory.create(stateModule, mapOfClassOfAndProviderOfServiceStateProvider));
    }

    @Override
    public void inject(JivoWebSocketService service) {
      injectJivoWebSocketService(service);
    }

    /**
     * Passes the endpoint provider unresolved and resolves the rest at once. The socket handler
     * get here is what first builds the delegates, and deleteClientUseCase() makes a new use case
     * on each injection.
     */
    private JivoWebSocketService injectJivoWebSocketService(JivoWebSocketService instance) {
      JivoWebSocketService_MembersInjector.injectSocketEndpointProvider(instance, defaultSocketEndpointProvider);
      JivoWebSocketService_MembersInjector.injectSocketMessageHandler(instance, (SocketMessageHandler) provideSocketMessageHandlerProvider.get());
      JivoWebSocketService_MembersInjector.injectServiceStateFactory(instance, (ServiceStateFactory) provideServiceStateFactoryProvider.get());
      JivoWebSocketService_MembersInjector.injectMessageLogger(instance, (Logger) jivoSdkComponentImpl.provideLoggerProvider.get());
      JivoWebSocketService_MembersInjector.injectMessageTransmitter(instance, (Transmitter) jivoSdkComponentImpl.provideTransmitterProvider.get());
      JivoWebSocketService_MembersInjector.injectSdkContext(instance, (SdkContext) jivoSdkComponentImpl.provideSdkContextProvider.get());
      JivoWebSocketService_MembersInjector.injectContactFormRepository(instance, (ContactFormRepository) jivoSdkComponentImpl.provideContactFormRepositoryProvider.get());
      JivoWebSocketService_MembersInjector.injectChatStateRepository(instance, (ChatStateRepository) jivoSdkComponentImpl.provideChatStateRepositoryProvider.get());
      JivoWebSocketService_MembersInjector.injectDeleteClientUseCase(instance, deleteClientUseCase());
      return instance;
    }
  }

  /**
   * Collects module instances. Only SdkModule is mandatory; the others fall back to no-argument
   * instances in build.
   */
  public static final class Builder {
    private SdkModule sdkModule;

    private ParseModule parseModule;

    private NetworkModule networkModule;

    private DbModule dbModule;

    private PushMessageHandlerModule pushMessageHandlerModule;

    private Builder() {
    }

    /**
     * Each setter rejects null at once, so a module passed explicitly is never null when build
     * runs.
     */
    public Builder sdkModule(SdkModule sdkModule) {
      this.sdkModule = Objects.requireNonNull(sdkModule);
      return this;
    }

    public Builder parseModule(ParseModule parseModule) {
      this.parseModule = Objects.requireNonNull(parseModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Objects.requireNonNull(networkModule);
      return this;
    }

    public Builder dbModule(DbModule dbModule) {
      this.dbModule = Objects.requireNonNull(dbModule);
      return this;
    }

    public Builder pushMessageHandlerModule(PushMessageHandlerModule pushMessageHandlerModule) {
      this.pushMessageHandlerModule = Objects.requireNonNull(pushMessageHandlerModule);
      return this;
    }

    /**
     * Throws IllegalStateException naming SdkModule when it is unset. Defaults are written back
     * into the builder's fields, so a second build reuses those same module objects, though each
     * call still creates a new component with its own cached instances.
     */
    public JivoSdkComponent build() {
      if (sdkModule == null) {
        throw new IllegalStateException(SdkModule.class.getCanonicalName() + " must be set");
      }
      if (parseModule == null) {
        this.parseModule = new ParseModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (dbModule == null) {
        this.dbModule = new DbModule();
      }
      if (pushMessageHandlerModule == null) {
        this.pushMessageHandlerModule = new PushMessageHandlerModule();
      }
      return new JivoSdkComponentImpl(sdkModule, parseModule, networkModule, dbModule, pushMessageHandlerModule);
    }
  }
}

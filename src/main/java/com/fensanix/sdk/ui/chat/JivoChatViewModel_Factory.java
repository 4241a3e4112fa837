/*
 * Dagger factory for JivoChatViewModel, which needs seventeen collaborators. They are repositories
 * for agent, profile, connection, chat, history, pagination, sending, typing, logs, uploads,
 * pending, contact form, unsupported and rating state, plus a transmitter, shared storage and the
 * SDK context. The providers are saved at construction and left untouched until get(). get() asks
 * each provider for a value and calls newInstance, so every get() yields a new view model. create
 * and the constructor take the providers by position only, and that order must match the field
 * list and newInstance.
 */
package com.fensanix.sdk.ui.chat;

import com.fensanix.sdk.logger.LogsRepository;
import com.fensanix.sdk.model.SdkContext;
import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.chat.ChatStateRepository;
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository;
import com.fensanix.sdk.model.repository.contacts.ContactFormRepository;
import com.fensanix.sdk.model.repository.history.HistoryRepository;
import com.fensanix.sdk.model.repository.pagination.PaginationRepository;
import com.fensanix.sdk.model.repository.pending.PendingRepository;
import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.model.repository.rating.RatingRepository;
import com.fensanix.sdk.model.repository.send.SendMessageRepository;
import com.fensanix.sdk.model.repository.typing.TypingRepository;
import com.fensanix.sdk.model.repository.unsupported.UnsupportedRepository;
import com.fensanix.sdk.model.repository.upload.UploadRepository;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.socket.transmitter.Transmitter;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Implements Factory, so a graph can call get() whenever a view model is needed without knowing
 * its seventeen dependencies.
 */
public final class JivoChatViewModel_Factory implements Factory<JivoChatViewModel> {
    /**
     * Raw Provider fields hold whatever the graph supplies; their types are checked only by the
     * casts in get().
     */
    private final Provider agentRepositoryProvider;
    private final Provider profileRepositoryProvider;
    private final Provider connectionStateRepositoryProvider;
    private final Provider chatStateRepositoryProvider;
    private final Provider historyRepositoryProvider;
    private final Provider paginationRepositoryProvider;
    private final Provider sendMessageRepositoryProvider;
    private final Provider typingRepositoryProvider;
    /**
     * Supplies the Transmitter passed as the ninth constructor argument of the view model.
     */
    private final Provider messageTransmitterProvider;
    private final Provider logsRepositoryProvider;
    private final Provider uploadRepositoryProvider;
    /**
     * Supplies the SharedStorage, the twelfth argument.
     */
    private final Provider storageProvider;
    /**
     * Supplies the SdkContext, the thirteenth argument.
     */
    private final Provider sdkContextProvider;
    private final Provider pendingRepositoryProvider;
    private final Provider contactFormRepositoryProvider;
    private final Provider unsupportedRepositoryProvider;
    private final Provider ratingRepositoryProvider;

    
    /**
     * Each parameter lands in the field at the same position. For example, the second goes to
     * profileRepositoryProvider and the seventeenth to ratingRepositoryProvider. A swapped pair
     * still compiles and surfaces only as a ClassCastException in get().
     */
    public JivoChatViewModel_Factory(Provider calcContinuation, Provider profileRepositoryProvider2, Provider calcContinuation2, Provider calcContinuation3, Provider calcContinuation4, Provider calcContinuation5, Provider calcContinuation6, Provider calcContinuation7, Provider calcContinuation8, Provider calcContinuation9, Provider calcContinuation10, Provider calcContinuation11, Provider calcContinuation12, Provider calcContinuation13, Provider calcContinuation14, Provider calcContinuation15, Provider calcContinuation16) {
        this.agentRepositoryProvider = calcContinuation;
            this.profileRepositoryProvider = profileRepositoryProvider2;
        this.connectionStateRepositoryProvider = calcContinuation2;
            this.chatStateRepositoryProvider = calcContinuation3;
        this.historyRepositoryProvider = calcContinuation4;
            this.paginationRepositoryProvider = calcContinuation5;
        this.sendMessageRepositoryProvider = calcContinuation6;
            this.typingRepositoryProvider = calcContinuation7;
        this.messageTransmitterProvider = calcContinuation8;
            this.logsRepositoryProvider = calcContinuation9;
        this.uploadRepositoryProvider = calcContinuation10;
            this.storageProvider = calcContinuation11;
        this.sdkContextProvider = calcContinuation12;
            this.pendingRepositoryProvider = calcContinuation13;
        this.contactFormRepositoryProvider = calcContinuation14;
            this.unsupportedRepositoryProvider = calcContinuation15;
        this.ratingRepositoryProvider = calcContinuation16;
        }

        @Override
    public JivoChatViewModel get() {
        // Arguments are evaluated left to right, so the agent repository provider is queried first
        // and the rating repository provider last. If one provider throws, the ones after it are
        // never queried and no view model is built. Each cast checks that its provider returned
        // the type newInstance expects.
        return newInstance((AgentRepository) this.agentRepositoryProvider.get(), (ProfileRepository) this.profileRepositoryProvider.get(), (ConnectionStateRepository) this.connectionStateRepositoryProvider.get(), (ChatStateRepository) this.chatStateRepositoryProvider.get(), (HistoryRepository) this.historyRepositoryProvider.get(), (PaginationRepository) this.paginationRepositoryProvider.get(), (SendMessageRepository) this.sendMessageRepositoryProvider.get(), (TypingRepository) this.typingRepositoryProvider.get(), (Transmitter) this.messageTransmitterProvider.get(), (LogsRepository) this.logsRepositoryProvider.get(), (UploadRepository) this.uploadRepositoryProvider.get(), (SharedStorage) this.storageProvider.get(), (SdkContext) this.sdkContextProvider.get(), (PendingRepository) this.pendingRepositoryProvider.get(), (ContactFormRepository) this.contactFormRepositoryProvider.get(), (UnsupportedRepository) this.unsupportedRepositoryProvider.get(), (RatingRepository) this.ratingRepositoryProvider.get());
            }

            
    /**
     * Static entry point used in place of the constructor. It forwards its seventeen providers in
     * the same order, so argument position, not parameter name, decides which dependency each one
     * becomes.
     */
    public static JivoChatViewModel_Factory create(Provider calcContinuation, Provider calcContinuation2, Provider calcContinuation3, Provider calcContinuation4, Provider calcContinuation5, Provider calcContinuation6, Provider calcContinuation7, Provider calcContinuation8, Provider calcContinuation9, Provider calcContinuation10, Provider calcContinuation11, Provider calcContinuation12, Provider calcContinuation13, Provider calcContinuation14, Provider calcContinuation15, Provider calcContinuation16, Provider calcContinuation17) {
                return new JivoChatViewModel_Factory(calcContinuation, calcContinuation2, calcContinuation3, calcContinuation4, calcContinuation5, calcContinuation6, calcContinuation7, calcContinuation8, calcContinuation9, calcContinuation10, calcContinuation11, calcContinuation12, calcContinuation13, calcContinuation14, calcContinuation15, calcContinuation16, calcContinuation17);
            }

            
            /**
             * Builds the view model straight from resolved dependencies, bypassing providers.
             * get() funnels through here, so both paths construct the view model the same way.
             */
            public static JivoChatViewModel newInstance(AgentRepository agentRepository, ProfileRepository profileRepository, ConnectionStateRepository connectionStateRepository, ChatStateRepository chatStateRepository, HistoryRepository historyRepository, PaginationRepository paginationRepository, SendMessageRepository sendMessageRepository, TypingRepository typingRepository, Transmitter transmitter, LogsRepository logsRepository, UploadRepository uploadRepository, SharedStorage sharedStorage, SdkContext sdkContext, PendingRepository pendingRepository, ContactFormRepository contactFormRepository, UnsupportedRepository unsupportedRepository, RatingRepository ratingRepository) {
        return new JivoChatViewModel(agentRepository, profileRepository, connectionStateRepository, chatStateRepository, historyRepository, paginationRepository, sendMessageRepository, typingRepository, transmitter, logsRepository, uploadRepository, sharedStorage, sdkContext, pendingRepository, contactFormRepository, unsupportedRepository, ratingRepository);
            }
        }

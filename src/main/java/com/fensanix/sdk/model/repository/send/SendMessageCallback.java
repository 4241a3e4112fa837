/*
 * Adapts two static handlers of SendMessageRepositoryImpl into a Kotlin one-argument function that
 * carries a repository and a ClientMessage captured at construction. The constructor used fixes
 * the mode: passing the message first gives mode 0, which routes invoke to sendMessageAction, and
 * passing the repository first gives mode 1, which routes to applySendMessageState.
 */
package com.fensanix.sdk.model.repository.send;

import com.fensanix.sdk.model.pojo.message.ClientMessage;
import com.fensanix.sdk.model.repository.StateRepository;

import kotlin.jvm.functions.Function1;

public final class SendMessageCallback implements Function1 {

    // 0: the argument is a StateRepository.Action, otherwise a SendMessageState
    public final int mode;

    public final SendMessageRepositoryImpl repository;

    public final ClientMessage message;

    public SendMessageCallback(ClientMessage message, SendMessageRepositoryImpl repository) {
        this.mode = 0;
        this.repository = repository;
        this.message = message;
    }

    public SendMessageCallback(SendMessageRepositoryImpl repository, ClientMessage message) {
        this.mode = 1;
        this.repository = repository;
        this.message = message;
    }

    @Override
    public Object invoke(Object value) {
        switch (mode) {
            case 0:
                return SendMessageRepositoryImpl.sendMessageAction(message, repository, (StateRepository.Action) value);
            default:
                // The argument is cast without a check, so handing this branch anything other than
                // a SendMessageState throws ClassCastException.
                return SendMessageRepositoryImpl.applySendMessageState(repository, message, (SendMessageState) value);
        }
    }
}

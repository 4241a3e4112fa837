/*
 * Wraps five static TypingRepositoryImpl handlers as one Kotlin one-argument function bound to a
 * repository and a chat id. The mode given at construction picks the handler. Modes 0 and 1 add or
 * remove a TypingState, and modes 2 and 3 add or remove through a StateRepository.Action. Any
 * other mode expires a TypingState.
 */
package com.fensanix.sdk.model.repository.typing;

import com.fensanix.sdk.model.repository.StateRepository;

import kotlin.jvm.functions.Function1;

public final class TypingStateCallback implements Function1 {

    // Selects which repository callback handles the argument
    public final int mode;

    public final TypingRepositoryImpl repository;

    public final long chatId;

    public TypingStateCallback(TypingRepositoryImpl repository, long chatId, int mode) {
        this.mode = mode;
        this.repository = repository;
        this.chatId = chatId;
    }

    @Override
    public Object invoke(Object value) {
        switch (mode) {
            case 0:
                return TypingRepositoryImpl.addTypingState(repository, chatId, (TypingState) value);
            case 1:
                return TypingRepositoryImpl.removeTypingState(repository, chatId, (TypingState) value);
            case 2:
                return TypingRepositoryImpl.addTypingAction(repository, chatId, (StateRepository.Action) value);
            case 3:
                return TypingRepositoryImpl.removeTypingAction(repository, chatId, (StateRepository.Action) value);
            // Every mode outside 0 to 3, including negative values, lands here; for example, mode
            // 7 expires the state for chatId.
            default:
                return TypingRepositoryImpl.expireTypingState(repository, chatId, (TypingState) value);
        }
    }
}

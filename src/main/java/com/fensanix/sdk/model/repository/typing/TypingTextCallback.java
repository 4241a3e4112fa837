/*
 * Binds a repository, a chat id and a text to one of two static TypingRepositoryImpl handlers so
 * the pair can be passed around as a Kotlin one-argument function.
 */
package com.fensanix.sdk.model.repository.typing;

import com.fensanix.sdk.model.repository.StateRepository;

import kotlin.jvm.functions.Function1;

public final class TypingTextCallback implements Function1 {

    // 0: the argument is a StateRepository.Action, otherwise a TypingState
    public final int mode;

    public final TypingRepositoryImpl repository;

    public final long chatId;

    public final String text;

    public TypingTextCallback(TypingRepositoryImpl repository, long chatId, String text, int mode) {
        this.mode = mode;
        this.repository = repository;
        this.chatId = chatId;
        this.text = text;
    }

    @Override
    public Object invoke(Object value) {
        switch (mode) {
            case 0:
                return TypingRepositoryImpl.typingTextAction(
                        repository, chatId, text, (StateRepository.Action) value);
            // Every mode other than 0, such as 1 or -1, casts the argument to TypingState. The
            // caller must pair the mode with the matching argument type, or a ClassCastException
            // follows.
            default:
                return TypingRepositoryImpl.typingTextState(
                        repository, chatId, text, (TypingState) value);
        }
    }
}

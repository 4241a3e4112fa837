/*
 * Function1 bound to one JivoChatViewModel. When kind is 0 it sends a MessagesState to the
 * messages handler; for any other kind it treats the value as a TypingState and calls the typing
 * handler.
 */
package com.fensanix.sdk.ui.chat;

import com.fensanix.sdk.model.repository.typing.TypingState;

import kotlin.jvm.functions.Function1;

public final class ViewModelStateTransformer implements Function1 {
    public final int kind;
    public final JivoChatViewModel viewModel;

    public ViewModelStateTransformer(JivoChatViewModel jivoChatViewModel, int i) {
        this.kind = i;
        this.viewModel = jivoChatViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return JivoChatViewModel.handleMessagesState(this.viewModel, (JivoChatViewModel.MessagesState) obj);
            default:
                return JivoChatViewModel.onTypingState(this.viewModel, (TypingState) obj);
        }
    }
}

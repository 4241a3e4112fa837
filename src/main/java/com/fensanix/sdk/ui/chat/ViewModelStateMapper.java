/*
 * Stateless apart from kind, this Function1 passes view model and repository states through static
 * JivoChatViewModel mappers and returns each mapper's result as it is.
 */
package com.fensanix.sdk.ui.chat;

import com.fensanix.sdk.model.repository.agent.AgentState;
import com.fensanix.sdk.model.repository.chat.ChatState;

import kotlin.jvm.functions.Function1;

public final class ViewModelStateMapper implements Function1 {
    public final int kind;

    public ViewModelStateMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 to 4 choose the can-send, messages, can-attach, flag and agent mappers. Kind 5
        // and every other value fall through to the chat state mapper, so the argument must be a
        // ChatState there.
        switch (this.kind) {
            case 0:
                return JivoChatViewModel.mapCanSendState((JivoChatViewModel.CanSendState) obj);
            case 1:
                return JivoChatViewModel.mapMessagesState((JivoChatViewModel.MessagesState) obj);
            case 2:
                return JivoChatViewModel.mapCanAttachState((JivoChatViewModel.CanAttachState) obj);
            case 3:
                return JivoChatViewModel.mapFlag((Boolean) obj);
            case 4:
                return JivoChatViewModel.mapAgentState((AgentState) obj);
            default:
                return JivoChatViewModel.mapChatState((ChatState) obj);
        }
    }
}

/*
 * Lets one Function1 class carry six JivoChatViewModel state handlers. Each handler is given the
 * shared MediatorLiveData and the view model along with the incoming value. Kind picks the handler
 * and the cast: pending, contact form, history, agent or send message state, or a list of items.
 * The returned value is the handler's own result.
 */
package com.fensanix.sdk.ui.chat;

import androidx.lifecycle.MediatorLiveData;

import com.fensanix.sdk.model.repository.agent.AgentState;
import com.fensanix.sdk.model.repository.contacts.ContactFormState;
import com.fensanix.sdk.model.repository.history.HistoryState;
import com.fensanix.sdk.model.repository.pending.PendingState;
import com.fensanix.sdk.model.repository.send.SendMessageState;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ViewModelStateAction implements Function1 {
    public final int kind;
    public final MediatorLiveData savedState;
    public final JivoChatViewModel viewModel;

    /**
     * Arguments arrive here as live data, view model, kind; the two-argument constructor takes
     * them in the opposite order and fixes the kind.
     */
    public ViewModelStateAction(MediatorLiveData liveData, JivoChatViewModel jivoChatViewModel, int i) {
        this.kind = i;
        this.savedState = liveData;
        this.viewModel = jivoChatViewModel;
    }

    // Shortcut for the agent state handler (kind 3)
    public ViewModelStateAction(JivoChatViewModel jivoChatViewModel, MediatorLiveData liveData) {
        this.kind = 3;
        this.viewModel = jivoChatViewModel;
        this.savedState = liveData;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 3 is the only handler called with the view model before the live data. Kinds 5 and
        // above, and any negative kind, all reach the items branch and must carry a List.
        switch (this.kind) {
            case 0:
                return JivoChatViewModel.onPendingState(this.savedState, this.viewModel, (PendingState) obj);
            case 1:
                return JivoChatViewModel.onContactFormState(this.savedState, this.viewModel, (ContactFormState) obj);
            case 2:
                return JivoChatViewModel.onHistoryState(this.savedState, this.viewModel, (HistoryState) obj);
            case 3:
                return JivoChatViewModel.onAgentState(this.viewModel, this.savedState, (AgentState) obj);
            case 4:
                return JivoChatViewModel.onSendMessageState(this.savedState, this.viewModel, (SendMessageState) obj);
            default:
                return JivoChatViewModel.onItems(this.savedState, this.viewModel, (List) obj);
        }
    }
}

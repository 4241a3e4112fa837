/*
 * Runnable that calls back into a JivoChatViewModel: kind 0 runs its scheduled task and any other
 * kind runs its posted task. The view model is held for as long as the Runnable lives.
 */
package com.fensanix.sdk.ui.chat;

public final class ChatViewModelTask implements Runnable {
    public final int kind;
    public final JivoChatViewModel viewModel;

    public ChatViewModelTask(JivoChatViewModel jivoChatViewModel, int i) {
        this.kind = i;
        this.viewModel = jivoChatViewModel;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                JivoChatViewModel.onScheduledTask(this.viewModel);
                return;
            default:
                JivoChatViewModel.onPostedTask(this.viewModel);
                return;
        }
    }
}

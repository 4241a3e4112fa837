/*
 * Runs on the control's executor to make a completer the current pending request. It marks an
 * update in progress and fails any earlier pending completer with an ActionContinuation, so only
 * the newest request stays outstanding. It then stores the new completer and, if the control is
 * active, starts a camera request whose follow-up runs on the same executor. Mode 0 and every
 * other mode take the same steps.
 */
package camera;

import adapters.FutureAdapter;

import app.actions.SwitchRunnable;

import app.formui.ImmediateFutures;

import app.ui6.ForwardingHandler;

import completion.Completer;

import control.ActionContinuation;

import holders.BaseViewHolder;

public final class UpdateCaptureOptionsTask implements Runnable {
    public final Camera2ControlState controller;
    public final int mode;
    public final Completer completer;

    public UpdateCaptureOptionsTask(Camera2ControlState controller, Completer completer, int i) {
        this.mode = i;
        this.controller = controller;
        this.completer = completer;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (this.mode) {
            case 0: {
                Camera2ControlState state = this.controller;
                // If the control is inactive, updating stays true, because it is cleared only
                // after a camera request is started.
                state.updating = true;
                ActionContinuation canceled = new ActionContinuation("Camera2CameraControl was updated with new options.");
                // A still pending request is failed before it is replaced
                Completer previous = state.pendingCompleter;
                if (previous != null) {
                    previous.setException(canceled);
                    state.pendingCompleter = null;
                }
                // Stored even when the control is inactive, so it stays pending; a later update
                // would fail it with the message above.
                state.pendingCompleter = this.completer;
                if (state.active) {
                    BaseViewHolder camera = state.camera;
                    // SwitchRunnable is registered with state.executor, so the follow-up is handed
                    // to that executor and not run on the completing thread.
                    ImmediateFutures.wrap(FutureAdapter.getFuture(new ForwardingHandler(camera, 16))).addListener(new SwitchRunnable(state, 19), state.executor);
                    // Cleared right after the request is started, not when it completes.
                    state.updating = false;
                }
                return;
            }
            default: {
                // Same steps as mode 0.
                Camera2ControlState state = this.controller;
                state.updating = true;
                ActionContinuation canceled = new ActionContinuation("Camera2CameraControl was updated with new options.");
                // A still pending request is failed before it is replaced
                Completer previous = state.pendingCompleter;
                if (previous != null) {
                    previous.setException(canceled);
                    state.pendingCompleter = null;
                }
                state.pendingCompleter = this.completer;
                if (state.active) {
                    BaseViewHolder camera = state.camera;
                    ImmediateFutures.wrap(FutureAdapter.getFuture(new ForwardingHandler(camera, 16))).addListener(new SwitchRunnable(state, 19), state.executor);
                    state.updating = false;
                }
                return;
            }
        }
    }
}

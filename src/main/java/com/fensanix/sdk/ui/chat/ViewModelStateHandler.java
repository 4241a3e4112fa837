/*
 * Function1 that forwards observed values to static JivoChatViewModel handlers. Each handler
 * receives only the stored MediatorLiveData and the value, never a view model. Kinds 0 to 9 each
 * pick one handler, covering messages state, media files, a boolean flag, connection, profile,
 * unsupported, upload, rating state and text. Every other kind treats the value as a connection
 * state update.
 */
package com.fensanix.sdk.ui.chat;

import androidx.lifecycle.MediatorLiveData;

import com.fensanix.sdk.model.pojo.file.JivoMediaFile;
import com.fensanix.sdk.model.repository.connection.ConnectionState;
import com.fensanix.sdk.model.repository.profile.ProfileState;
import com.fensanix.sdk.model.repository.rating.RatingState;
import com.fensanix.sdk.model.repository.unsupported.UnsupportedState;
import com.fensanix.sdk.model.repository.upload.UploadFilesState;

import kotlin.jvm.functions.Function1;

public final class ViewModelStateHandler implements Function1 {
    public final int kind;
    /**
     * The same MediatorLiveData reaches every handler, whatever the kind.
     */
    public final MediatorLiveData savedState;

    public ViewModelStateHandler(MediatorLiveData liveData, int i) {
        this.kind = i;
        this.savedState = liveData;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 and 1 both take a MessagesState, and kind 4 and the default branch both take a
        // ConnectionState. For those types the kind, not the value's type, decides which handler
        // runs, so a wrong kind passes the cast and runs the other handler.
        switch (this.kind) {
            case 0:
                return JivoChatViewModel.onMessagesState(this.savedState, (JivoChatViewModel.MessagesState) obj);
            case 1:
                return JivoChatViewModel.onMessagesStateUpdate(this.savedState, (JivoChatViewModel.MessagesState) obj);
            case 2:
                return JivoChatViewModel.onMediaFile(this.savedState, (JivoMediaFile) obj);
            case 3:
                return JivoChatViewModel.onFlag(this.savedState, (Boolean) obj);
            case 4:
                return JivoChatViewModel.onConnectionState(this.savedState, (ConnectionState) obj);
            case 5:
                return JivoChatViewModel.onProfileState(this.savedState, (ProfileState) obj);
            case 6:
                return JivoChatViewModel.onUnsupportedState(this.savedState, (UnsupportedState) obj);
            case 7:
                return JivoChatViewModel.onUploadFilesState(this.savedState, (UploadFilesState) obj);
            case 8:
                return JivoChatViewModel.onRatingState(this.savedState, (RatingState) obj);
            case 9:
                return JivoChatViewModel.onText(this.savedState, (String) obj);
            default:
                return JivoChatViewModel.onConnectionStateUpdate(this.savedState, (ConnectionState) obj);
        }
    }
}

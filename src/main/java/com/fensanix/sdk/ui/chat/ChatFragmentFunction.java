/*
 * Lets one Function1 class stand for five JivoChatFragment callbacks: items lists, attach errors,
 * connection states, text changes and media file clicks. Kind selects both the handler and the
 * cast applied to the argument. The handler's return value goes back to the caller unchanged.
 */
package com.fensanix.sdk.ui.chat;

import com.fensanix.sdk.model.pojo.file.JivoMediaFile;
import com.fensanix.sdk.model.repository.connection.ConnectionState;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ChatFragmentFunction implements Function1 {
    public final int kind;
    public final JivoChatFragment fragment;

    public ChatFragmentFunction(JivoChatFragment jivoChatFragment, int i) {
        this.kind = i;
        this.fragment = jivoChatFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 to 3 are matched exactly, while 4 and any larger or negative value reach the
        // media file click handler. An argument of the wrong type for its kind fails at the cast.
        switch (this.kind) {
            case 0:
                return JivoChatFragment.onItemsChanged(this.fragment, (List) obj);
            case 1:
                return JivoChatFragment.onErrorAttachState(this.fragment, (ErrorAttachState) obj);
            case 2:
                return JivoChatFragment.onConnectionState(this.fragment, (ConnectionState) obj);
            case 3:
                return JivoChatFragment.onTextChanged(this.fragment, (String) obj);
            default:
                return JivoChatFragment.onMediaFileClick(this.fragment, (JivoMediaFile) obj);
        }
    }
}

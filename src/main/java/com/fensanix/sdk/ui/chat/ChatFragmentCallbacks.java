package com.fensanix.sdk.ui.chat;

import android.view.View;

import insets.InsetsListener;
import insets.InsetsState;

import callbacks.ActionConverter;

/**
 * Holds no state or fragment reference; both callbacks forward to static JivoChatFragment methods.
 */
public final class ChatFragmentCallbacks implements ActionConverter, InsetsListener {
    @Override
    public void onResult(Object obj) {
        JivoChatFragment.onBooleanResult((Boolean) obj);
    }

    @Override
    public InsetsState onApplyInsets(View view, InsetsState insets) {
        return JivoChatFragment.applyInsets(view, insets);
    }
}

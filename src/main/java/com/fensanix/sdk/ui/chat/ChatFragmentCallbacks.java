/*
 * Stateless adapter that hands a boolean activity result and window-inset changes to static
 * JivoChatFragment methods, so one instance can be registered for both.
 */
package com.fensanix.sdk.ui.chat;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class ChatFragmentCallbacks implements ActivityResultCallback, OnApplyWindowInsetsListener {
    @Override
    public void onActivityResult(Object obj) {
        // A result of any other type throws ClassCastException here, while null passes the cast.
        JivoChatFragment.onBooleanResult((Boolean) obj);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return JivoChatFragment.applyInsets(view, insets);
    }
}

/*
 * Passes activity results to JivoChatFragment, where kind decides whether the result is a
 * permission answer, a chosen file or a chosen image.
 */
package com.fensanix.sdk.ui.chat;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

public final class ChatFragmentObserver implements ActivityResultCallback {
    public final int kind;
    public final JivoChatFragment fragment;

    public ChatFragmentObserver(JivoChatFragment jivoChatFragment, int i) {
        this.kind = i;
        this.fragment = jivoChatFragment;
    }

    @Override
    public void onActivityResult(Object obj) {
        // Kind 1 and the default branch both cast to Uri, so they differ only in which handler
        // runs. Any kind other than 0 or 1 is treated as an image.
        switch (this.kind) {
            case 0:
                JivoChatFragment.onPermissionResult(this.fragment, (Boolean) obj);
                return;
            case 1:
                JivoChatFragment.onFileSelected(this.fragment, (Uri) obj);
                return;
            default:
                JivoChatFragment.onImageSelected(this.fragment, (Uri) obj);
                return;
        }
    }
}

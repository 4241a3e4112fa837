/*
 * Routes dialog button clicks back to static JivoChatFragment handlers, choosing the positive or
 * negative handler by kind and passing along the dialog and the button index.
 */
package com.fensanix.sdk.ui.chat;

import android.content.DialogInterface;

public final class ChatDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final JivoChatFragment fragment;

    public ChatDialogClickListener(JivoChatFragment jivoChatFragment, int i) {
        this.kind = i;
        this.fragment = jivoChatFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only kind 0 picks the positive handler; every other value, not just 1, goes to the
        // negative one.
        switch (this.kind) {
            case 0:
                JivoChatFragment.onPositiveDialogClick(this.fragment, dialog, which);
                return;
            default:
                JivoChatFragment.onNegativeDialogClick(this.fragment, dialog, which);
                return;
        }
    }
}

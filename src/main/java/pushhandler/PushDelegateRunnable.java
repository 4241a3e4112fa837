/*
 * Wraps a GeneralPushMessageDelegate action as a Runnable. Kind 0 calls the static
 * GeneralPushMessageDelegate.d and any other kind calls GeneralPushMessageDelegate.b, each with
 * the stored delegate and Function0 callback.
 */
package pushhandler;

import com.fensanix.sdk.push.handler.delegates.GeneralPushMessageDelegate;

import kotlin.jvm.functions.Function0;

public final class PushDelegateRunnable implements Runnable {
    public final int kind;
    public final Function0 callback;
    public final GeneralPushMessageDelegate delegate;
    public PushDelegateRunnable(GeneralPushMessageDelegate generalPushMessageDelegate, Function0 function0, int i) {
        this.kind = i;
        this.delegate = generalPushMessageDelegate;
        this.callback = function0;
    }

    @Override
    public final void run() {
        // Only 0 selects d; every nonzero kind runs b.
        switch (this.kind) {
            case 0:
                GeneralPushMessageDelegate.d(this.delegate, this.callback);
                return;
            default:
                GeneralPushMessageDelegate.b(this.delegate, this.callback);
        }
    }
}

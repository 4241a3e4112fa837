/*
 * One Runnable class serves three jobs, picked by kind. Kind 0 forwards a tick to
 * CountDownLiveData, and kind 1 forwards its finish. Any other value schedules a Function0 on the
 * main looper after delayMillis. What payload holds depends on kind, so callers must pair the two
 * correctly.
 */
package com.fensanix.sdk.support.vm;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

import tasks.DispatchRunnable;

public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object payload;
    public final long delayMillis;

    /**
     * The parameter order is kind, delay, payload, which differs from the field order.
     */
    public DelayedAction(int i, long delayMillis, Object payload) {
        this.kind = i;
        this.payload = payload;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        // Kind 2, or any other value that is not 0 or 1, falls to the default branch, which casts
        // payload to Function0.
        switch (this.kind) {
            case 0:
                CountDownLiveData.onTick((CountDownLiveData) this.payload, this.delayMillis);
                return;
            case 1:
                CountDownLiveData.onFinish((CountDownLiveData) this.payload, this.delayMillis);
                return;
            default:
                // Posts the action to the main thread after the delay
                Function0 action = (Function0) this.payload;
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(6, action), this.delayMillis);
                return;
        }
    }
}

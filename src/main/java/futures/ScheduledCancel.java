/*
 * Runnable that cancels a scheduled future and allows interruption; both kinds do the same. It is
 * added as a listener, so a pending timeout task is cancelled once the watched future finishes.
 */
package futures;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledCancel implements Runnable {
    public final int kind;
    public final ScheduledFuture scheduled;

    public ScheduledCancel(ScheduledFuture scheduled, int kind) {
        this.kind = kind;
        this.scheduled = scheduled;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                scheduled.cancel(true);
                return;
            default:
                scheduled.cancel(true);
                return;
        }
    }
}

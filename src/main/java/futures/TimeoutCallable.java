/*
 * Callable scheduled as a timeout action. When called, it fails the completer with a
 * TimeoutException that names the future and the limit, for example "is not done within 500 ms.".
 */
package futures;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

import i5.Completer;

import ld.ListenableFuture;

public final class TimeoutCallable implements Callable {
    public final Completer completer;
    public final ListenableFuture future;
    public final long timeoutMillis;

    public TimeoutCallable(Completer completer, ListenableFuture future, long timeoutMillis) {
        this.completer = completer;
        this.future = future;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final Object call() {
        Throwable throwable = new TimeoutException("Future[" + this.future + "] is not done within " + this.timeoutMillis + " ms.");
        // Returns whatever setException returns, so the scheduled future's value reflects that
        // result.
        return completer.setException(throwable);
    }
}

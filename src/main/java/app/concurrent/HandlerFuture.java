/*
 * Adapts a Callable to a RunnableScheduledFuture with a wall-clock deadline. Completion state
 * lives in innerFuture, built from a FileItemBinding over this object, the handler and the
 * callable. cancel, isCancelled, isDone and both get methods read or change that inner future.
 * run() does the work only when a Completer sits in pendingCallback, and passes it the callable's
 * result or exception.
 */
package app.concurrent;

import android.os.Handler;

import binding.FileItemBinding;

import app.formui.ImmediateFutures;

import futures.Completer;
import futures.Job2;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class HandlerFuture implements RunnableScheduledFuture {
    public final Callable callable;
    public final long deadline;
    public final Job2 innerFuture;
    /**
     * Holds the completer that run() must finish. run() takes it with getAndSet(null), so a second
     * run, or any run after it is taken, calls nothing.
     */
    public final AtomicReference pendingCallback = new AtomicReference(null);

    public HandlerFuture(Handler handler, long j, Callable callable) {
        this.deadline = j;
        this.callable = callable;
        this.innerFuture = ImmediateFutures.create(new FileItemBinding(this, handler, callable));
    }

    @Override // java.util.concurrent.Future
    public final boolean cancel(boolean z) {
        return this.innerFuture.cancel(z);
    }

    /**
     * Orders by remaining delay in milliseconds, so the earlier deadline sorts first. An overdue
     * task has a negative delay and sorts ahead of a pending one.
     */
    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        Delayed delayed = (Delayed) obj;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        return Long.compare(getDelay(timeUnit), delayed.getDelay(timeUnit));
    }

    @Override // java.util.concurrent.Future
    public final Object get() {
        return this.innerFuture.delegate.get();
    }

    @Override // java.util.concurrent.Delayed
    public final long getDelay(TimeUnit timeUnit) {
        return timeUnit.convert(this.deadline - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        return this.innerFuture.isCancelled();
    }

    @Override // java.util.concurrent.Future
    public final boolean isDone() {
        return this.innerFuture.delegate.isDone();
    }

    @Override // java.util.concurrent.ScheduledFuture
    public final boolean isPeriodic() {
        return false;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Completer completer = (Completer) this.pendingCallback.getAndSet(null);
        if (completer != null) {
            try {
                completer.set(this.callable.call());
            } catch (Exception e) {
                completer.setException(e);
            }
        }
    }

    @Override // java.util.concurrent.Future
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        return this.innerFuture.delegate.get(j, timeUnit);
    }
}

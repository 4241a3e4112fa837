/*
 * Runs tasks through one shared runner posted to the delegate. The tasks deque is both the queue
 * and the lock that guards state and sequence.
 */
package app.concurrent;

import androidx.databinding.r_2;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import tasks.TaggedRunnable;

/**
 * Queues tasks and hands a single runner to the delegate executor.
 */
public final class SerialExecutor implements Executor {
    public final Executor delegate;
    public long sequence;
    public int state;
    public final ArrayDeque tasks;
    public final r_2 runner;

    public SerialExecutor(Executor executor) {
        ArrayDeque arrayDeque = new ArrayDeque();
        this.tasks = arrayDeque;
        this.runner = new r_2(this, 13);
        this.state = 1;
        this.sequence = 0;
        // Fails fast with NullPointerException on a null executor.
        executor.getClass();
        this.delegate = executor;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        long j;
        TaggedRunnable taggedRunnable;
        runnable.getClass();
        synchronized (this.tasks) {
            int i = this.state;
            // In states 3 and 4 the task is only queued, unwrapped, and no new dispatch is made.
            if (i == 4 || i == 3) {
                this.tasks.add(runnable);
                return;
            }
            j = this.sequence;
            // Other states wrap the task so that a failed dispatch can remove exactly this entry,
            // then set state 2 before the runner goes to the delegate.
            taggedRunnable = new TaggedRunnable(runnable, 3);
            this.tasks.add(taggedRunnable);
            this.state = 2;
        }
        try {
            this.delegate.execute(this.runner);
        } catch (RuntimeException | Error e) {
            synchronized (this.tasks) {
                int i2 = this.state;
                boolean z = true;
                // The task is withdrawn only while state is still 1 or 2. A
                // RejectedExecutionException is swallowed only when the task could not be
                // withdrawn, and any other failure is rethrown.
                if (i2 != 1 && i2 != 2) {
                    z = false;
                }
                boolean removed = z && this.tasks.removeLastOccurrence(taggedRunnable);
                if (!(e instanceof RejectedExecutionException) || removed) {
                    throw e;
                }
                return;
            }
        }
        if (this.state != 2) {
            return;
        }
        synchronized (this.tasks) {
            // The sequence must still equal the value read under the first lock, so state moves to
            // 3 only if nothing advanced it in the meantime.
            if (this.sequence == j && this.state == 2) {
                this.state = 3;
            }
        }
    }
}

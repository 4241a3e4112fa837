/*
 * Routes each submitted task to one of three targets fixed at construction: an executor service,
 * an executor that gets each task wrapped as TaggedRunnable(task, 2), or a handler on the main
 * looper. The kind and target are set together and never change, so execute() only casts target to
 * the type its kind implies.
 */
package app.concurrent;

import android.os.Looper;

import handler.HandlerWrapper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.TaggedRunnable;

import threading.NamedThreadFactory;

public final class DispatchExecutor implements Executor {
    public static volatile DispatchExecutor instance;
    // 0 runs on the executor service, 1 wraps each task before handing it on, others post to the main-thread handler
    public final int kind;
    public final Object target;

    public DispatchExecutor(ExecutorService executorService) {
        this.kind = 1;
        this.target = executorService;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                ((ExecutorService) this.target).execute(runnable);
                return;
            case 1:
                ((Executor) this.target).execute(new TaggedRunnable(runnable, 2));
                return;
            default:
                ((HandlerWrapper) this.target).post(runnable);
                return;
        }
    }

    /**
     * Kind 2 gets a main-looper handler. Every other value, including 0 and 1, gets a two-thread
     * fixed pool, which satisfies both the executor-service and the wrapping branches of
     * execute().
     */
    public DispatchExecutor(int i) {
        this.kind = i;
        switch (i) {
            case 2:
                HandlerWrapper handlerWrapper = new HandlerWrapper(Looper.getMainLooper());
                Looper.getMainLooper();
                this.target = handlerWrapper;
                return;
            default:
                this.target = Executors.newFixedThreadPool(2, new NamedThreadFactory(1));
                return;
        }
    }
}

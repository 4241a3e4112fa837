/*
 * Links a future that holds a ResultHolder to follow-on futures, and serves both as an async
 * function and as a resolver. kind selects which follow-on future is returned or how the completer
 * is finished. future.get blocks until the held future finishes.
 */
package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import app.formui.Executors2;

import h0.ResultHolder;

import i5.Completer;
import i5.Resolver;

import ld.ListenableFuture;

public final class FutureTransform implements Resolver, AsyncFunction {
    public final int kind;
    public final ListenableFuture future;

    public FutureTransform(ListenableFuture future, int kind) {
        this.kind = kind;
        this.future = future;
    }

    @Override
    public ListenableFuture apply(Object input) throws InterruptedException, ExecutionException {
        // Kinds 0 and 1, and any unlisted kind, ignore the input value and return the holder's
        // completion future. Kind 2 returns the holder's result future instead.
        switch (this.kind) {
            case 0:
                break;
            case 1:
                Void ignored = (Void) input;
                return ((ResultHolder) this.future.get()).completionFuture();
            case 2:
                ResultHolder holder = (ResultHolder) input;
                return ((ResultHolder) this.future.get()).resultFuture();
        }
        Void unused = (Void) input;
        return ((ResultHolder) this.future.get()).completionFuture();
    }

    @Override
    public Object attachCompleter(Completer completer) {
        Executor executor;
        int kind = this.kind;
        switch (kind) {
            case 0:
                // Kind 0 completes the completer with null whenever the future finishes, whether
                // it succeeded or failed, because CompleteTask kind 0 never reads the outcome.
                CompleteTask completeTask = new CompleteTask(completer, 0);
                executor = Executors2.defaultExecutor();
                ListenableFuture future = this.future;
                future.addListener(completeTask, executor);
                return "transformVoidFuture [" + future + "]";
            case 1:
            default:
                // Other kinds hand the future's outcome to the completer through
                // propagateWithExecutor with the flag false. The returned text is only a
                // description.
                Executor executor2 = Executors2.defaultExecutor();
                ListenableFuture future2 = this.future;
                ActionContinuation.propagateWithExecutor(false, future2, completer, executor2);
                return "nonCancellationPropagating[" + future2 + "]";
        }
    }
}

/*
 * ListenableFuture that passes every call to a delegate. The delegate is either supplied by the
 * caller or built by the no-argument constructor from a resolver tied to this instance. Subclasses
 * may override cancel and both get methods, while addListener, isDone and isCancelled are final.
 */
package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.formui.ImmediateFutures;

import i5.Completer;

import ld.ListenableFuture;

import xe.ExtensionHolder;

public class ForwardingFuture implements ListenableFuture {
    public final ListenableFuture delegate;

    @Override
    public final void addListener(Runnable r, Executor executor) {
        delegate.addListener(r, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public final boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }

    public ForwardingFuture(ListenableFuture delegate) {
        if (delegate != null) {
            this.delegate = delegate;
        } else {
            throw new NullPointerException();
        }
    }
    /**
     * A completer that is set from outside. ChainingFuture reports failures through it and skips
     * reporting while it is null.
     */
    public Completer listener;

    /**
     * Returns the argument itself if it is already a ForwardingFuture, so futures are not wrapped
     * twice. Otherwise it wraps the argument, and a null argument makes the constructor throw
     * NullPointerException.
     */
    public static ForwardingFuture wrap(ListenableFuture delegate) {
        if (delegate instanceof ForwardingFuture) {
            return (ForwardingFuture) delegate;
        }
        return new ForwardingFuture(delegate);
    }

    public ForwardingFuture() {
        // This runs before any subclass constructor body, so the subclass fields are still unset
        // while the resolver is created with this instance.
        delegate = ImmediateFutures.fromResolver(new ExtensionHolder(this, 22));
    }
}

/*
 * Provides a Disposable backed by an AtomicReference, where kind selects the behaviour. Kind 0
 * runs a held Runnable once, kind 1 cancels a held Cancellable once, and other kinds hand the
 * reference to DisposableHelper. The observer callbacks store an upstream Disposable in the same
 * reference and mark completion with the DISPOSED sentinel.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicReference;

import app.rx.exceptions.OnErrorNotImplementedException;
import app.rx.internal.DisposableHelper;

import app.util.functional.Cancellable;

import app.util2.RequestFactory;
import app.util2.RxPlugins;

public final class DisposableRef extends AtomicReference implements Disposable, io.reactivex.c_2 {
    public final int kind;

    public DisposableRef(int i2) {
        this.kind = i2;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                // The plain get skips the atomic swap once the reference is already cleared.
                // getAndSet(null) ensures that only one racing caller receives the Runnable or
                // Cancellable.
                if (get() != null) {
                    Object andSet = getAndSet(null);
                    if (andSet != null) {
                        ((Runnable) andSet).run();
                    }
                }
                return;
            case 1:
                if (get() != null) {
                    Cancellable cancellable = (Cancellable) getAndSet(null);
                    if (cancellable != null) {
                        try {
                            cancellable.cancel();
                        } catch (Exception e) {
                            // A failing cancel is not propagated: RequestFactory.throwIfFatal is
                            // applied first, and the error is then passed to RxPlugins.onError.
                            RequestFactory.throwIfFatal(e);
                            RxPlugins.onError(e);
                        }
                    }
                }
                return;
            case 2:
                DisposableHelper.dispose(this);
                return;
            default:
                DisposableHelper.dispose(this);
                return;
        }
    }

    @Override
    public final boolean isDisposed() {
        switch (this.kind) {
            case 0:
                return get() == null;
            case 1:
                return get() == null;
            case 2:
                // Kind 2 asks DisposableHelper about the Disposable it holds, while every other
                // kind counts as disposed only when it holds the DISPOSED sentinel.
                return DisposableHelper.isDisposed((Disposable) get());
            default:
                return get() == DisposableHelper.DISPOSED;
        }
    }

    @Override
    public void onComplete() {
        // Termination is recorded by lazily writing the sentinel over the stored upstream, and
        // that upstream is not disposed here.
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onError(Throwable th) {
        lazySet(DisposableHelper.DISPOSED);
        // The error is wrapped in OnErrorNotImplementedException and sent to RxPlugins.onError,
        // because there is no handler to pass it to.
        RxPlugins.onError(new OnErrorNotImplementedException(th));
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // DisposableHelper.setOnce stores the upstream Disposable in this reference.
        DisposableHelper.setOnce(this, disposable);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                // Only kind 0 has its own text, for example "RunnableDisposable(disposed=false, "
                // followed by the held Runnable and ")".
                StringBuilder sb = new StringBuilder("RunnableDisposable(disposed=");
                sb.append(isDisposed());
                sb.append(", ");
                sb.append(get());
                sb.append(")");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * obj becomes the initial referenced value: the Runnable, Cancellable or Disposable that the
     * chosen kind works on.
     */
    public DisposableRef(Object obj, int i2) {
        super(obj);
        this.kind = i2;
    }
}

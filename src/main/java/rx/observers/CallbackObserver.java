/*
 * Observer that hands each item to a consumer and keeps its upstream disposable in the inherited
 * AtomicReference, with hk.b_2.DISPOSED marking it finished. Each terminal event stores that
 * marker first, so after onError or onComplete has run, later events are ignored, and errors go to
 * mb.jc_2.c. Only the next-item consumer comes from the caller; the other three are defaults from
 * ik.c_2.
 */
package rx.observers;

import io.reactivex.Observer;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver extends AtomicReference implements Observer, ek.b_2 {
    public final gk.d_2 onNextConsumer;
    public final xc.e_2 onErrorConsumer;
    public final oe.d_2 onCompleteAction;
    public final of.a_2 onSubscribeConsumer;

    public CallbackObserver(gk.d_2 onNextConsumer) {
        this.onNextConsumer = onNextConsumer;
        this.onErrorConsumer = ik.c_2.d;
        this.onCompleteAction = ik.c_2.b;
        this.onSubscribeConsumer = ik.c_2.c;
    }

    @Override // ek.b_2
    public final void dispose() {
        hk.b_2.a(this);
    }

    @Override // ek.b_2
    public final boolean isDisposed() {
        return get() == hk.b_2.DISPOSED;
    }

    @Override // io.reactivex.Observer
    public final void onComplete() {
        if (!isDisposed()) {
            lazySet(hk.b_2.DISPOSED);
            try {
                this.onCompleteAction.getClass();
            } catch (Throwable th) {
                mb.ie.a(th);
                mb.jc_2.c(th);
            }
        }
    }

    @Override // io.reactivex.Observer
    public final void onError(Throwable th) {
        if (!isDisposed()) {
            lazySet(hk.b_2.DISPOSED);
            try {
                this.onErrorConsumer.accept(th);
                return;
            } catch (Throwable th2) {
                mb.ie.a(th2);
                // If the error consumer itself throws, the original and the new throwable are
                // wrapped together in fk.b_2.
                mb.jc_2.c(new fk.b_2(th, th2));
                return;
            }
        }
        mb.jc_2.c(th);
    }

    @Override // io.reactivex.Observer
    public final void onNext(Object obj) {
        if (!isDisposed()) {
            try {
                this.onNextConsumer.accept(obj);
            } catch (Throwable th) {
                // The upstream is disposed directly through the stored reference, not through
                // dispose(). The reference therefore does not yet hold DISPOSED, so the onError
                // that follows still reaches the error consumer.
                mb.ie.a(th);
                ((ek.b_2) get()).dispose();
                onError(th);
            }
        }
    }

    @Override // io.reactivex.Observer
    public final void onSubscribe(ek.b_2 disposable) {
        if (hk.b_2.e(this, disposable)) {
            try {
                this.onSubscribeConsumer.getClass();
            } catch (Throwable th) {
                mb.ie.a(th);
                disposable.dispose();
                onError(th);
            }
        }
    }
}

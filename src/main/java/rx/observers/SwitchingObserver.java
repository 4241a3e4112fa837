/*
 * SingleObserver with two behaviours selected by kind, holding its upstream disposable in the
 * inherited AtomicReference. With kind 0, downstream is a success consumer and handler is an error
 * consumer, and each terminal event marks the reference DISPOSED before its consumer runs. With
 * any other kind, downstream is a SingleObserver and handler is a mapper: each success is mapped
 * to a new Single that is then subscribed to, and errors go straight downstream.
 */
package rx.observers;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import java.util.concurrent.atomic.AtomicReference;

public final class SwitchingObserver extends AtomicReference implements SingleObserver, ek.b_2 {
    // 0 passes results to two consumers, any other value maps the result to a new single.
    public final int kind;
    public final Object downstream;
    public final Object handler;

    public SwitchingObserver(int kind, Object downstream, Object handler) {
        this.kind = kind;
        this.downstream = downstream;
        this.handler = handler;
    }

    @Override // ek.b_2
    public final void dispose() {
        switch (this.kind) {
            case 0:
                hk.b_2.a(this);
                return;
            default:
                hk.b_2.a(this);
                return;
        }
    }

    @Override // ek.b_2
    public final boolean isDisposed() {
        // Kind 0 compares against the DISPOSED marker, while other kinds ask hk.b_2.b about the
        // stored disposable.
        switch (this.kind) {
            case 0:
                return get() == hk.b_2.DISPOSED;
            default:
                return hk.b_2.b((ek.b_2) get());
        }
    }

    @Override // io.reactivex.SingleObserver
    public final void onError(Throwable th) {
        switch (this.kind) {
            case 0:
                lazySet(hk.b_2.DISPOSED);
                try {
                    ((gk.d_2) this.handler).accept(th);
                    return;
                } catch (Throwable th2) {
                    mb.ie.a(th2);
                    mb.jc_2.c(new fk.b_2(th, th2));
                    return;
                }
            default:
                ((SingleObserver) this.downstream).onError(th);
                return;
        }
    }

    @Override // io.reactivex.SingleObserver
    public final void onSubscribe(ek.b_2 disposable) {
        switch (this.kind) {
            case 0:
                hk.b_2.e(this, disposable);
                return;
            default:
                // This observer is handed downstream as the handle only when hk.b_2.e accepts the
                // disposable, so a downstream dispose call reaches the stored upstream.
                if (hk.b_2.e(this, disposable)) {
                    ((SingleObserver) this.downstream).onSubscribe(this);
                    return;
                }
                return;
        }
    }

    @Override // io.reactivex.SingleObserver
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                lazySet(hk.b_2.DISPOSED);
                try {
                    ((gk.d_2) this.downstream).accept(obj);
                    return;
                } catch (Throwable th) {
                    mb.ie.a(th);
                    // A throwable from the success consumer goes to mb.jc_2.c, not to the error
                    // consumer.
                    mb.jc_2.c(th);
                    return;
                }
            default:
                SingleObserver observer = (SingleObserver) this.downstream;
                SingleSource source;
                try {
                    Object mapped = ((gk.e_2) this.handler).apply_2(obj);
                    // A null result from the mapper fails here with the given message and, like a
                    // throwing mapper, is sent to the downstream onError.
                    ik.c_2.a(mapped, "The single returned by the mapper is null");
                    source = (SingleSource) mapped;
                } catch (Throwable th2) {
                    mb.ie.a(th2);
                    observer.onError(th2);
                    return;
                }
                // If this observer is already disposed, the mapped source is dropped without being
                // subscribed. The source must be a Single, because it is cast before being
                // subscribed with an l9.a_2 built from this and the downstream observer.
                if (!isDisposed()) {
                    ((Single) source).c(new l9.a_2(18, this, observer));
                    return;
                }
                return;
        }
    }
}

/*
 * Wraps a PendingRepositoryImpl as a one-argument Kotlin function whose target method is fixed by
 * the kind given at construction.
 */
package app.chat.dispatch;

import com.fensanix.sdk.model.repository.StateRepository;
import com.fensanix.sdk.model.repository.pending.PendingRepositoryImpl;
import com.fensanix.sdk.model.repository.pending.PendingState;

import kotlin.jvm.functions.Function1;

// Routes the argument to one of several repository callbacks, selected by kind.
public final class PendingRepositoryInvoker implements Function1 {
    public final int kind;
    public final PendingRepositoryImpl repository;

    public PendingRepositoryInvoker(PendingRepositoryImpl pendingRepositoryImpl, int kind) {
        this.kind = kind;
        this.repository = pendingRepositoryImpl;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Kind 0 and every kind other than 0, 1 or 2 cast the argument to
            // StateRepository.Action (e and h); kinds 1 and 2 cast it to PendingState (k and d). A
            // mismatched argument throws ClassCastException.
            case 0:
                return PendingRepositoryImpl.e(this.repository, (StateRepository.Action) obj);
            case 1:
                return PendingRepositoryImpl.k(this.repository, (PendingState) obj);
            case 2:
                return PendingRepositoryImpl.d(this.repository, (PendingState) obj);
            default:
                return PendingRepositoryImpl.h(this.repository, (StateRepository.Action) obj);
        }
    }
}

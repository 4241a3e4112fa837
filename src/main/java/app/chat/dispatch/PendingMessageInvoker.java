/*
 * Binds a ClientMessage and a PendingRepositoryImpl into a one-argument Kotlin function that
 * forwards its argument to one of two static PendingRepositoryImpl methods. Each constructor fixes
 * kind at 0 or 1 for good, and invoke switches on it, so a given instance always makes the same
 * call.
 */
package app.chat.dispatch;

import com.fensanix.sdk.model.pojo.message.ClientMessage;
import com.fensanix.sdk.model.repository.StateRepository;
import com.fensanix.sdk.model.repository.pending.PendingRepositoryImpl;
import com.fensanix.sdk.model.repository.pending.PendingState;

import kotlin.jvm.functions.Function1;

// The constructor's argument order selects which callback is invoked.
public final class PendingMessageInvoker implements Function1 {
    public final int kind;
    public final ClientMessage message;
    public final PendingRepositoryImpl repository;

    public PendingMessageInvoker(ClientMessage clientMessage, PendingRepositoryImpl pendingRepositoryImpl) {
        this.kind = 0;
        this.message = clientMessage;
        this.repository = pendingRepositoryImpl;
    }

    public PendingMessageInvoker(PendingRepositoryImpl pendingRepositoryImpl, ClientMessage clientMessage) {
        this.kind = 1;
        this.repository = pendingRepositoryImpl;
        this.message = clientMessage;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 expects a StateRepository.Action and kind 1 a PendingState; note the two
                // targets take the message and repository in opposite order. An argument of the
                // wrong type throws ClassCastException.
                return PendingRepositoryImpl.m(this.message, this.repository, (StateRepository.Action) obj);
            default:
                return PendingRepositoryImpl.l(this.repository, this.message, (PendingState) obj);
        }
    }
}

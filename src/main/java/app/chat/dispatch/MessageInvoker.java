/*
 * Adapts a ClientMessage to a one-argument Kotlin function. Kind 0 casts the argument to
 * PendingState and passes it with the message to PendingRepositoryImpl.j; any other kind casts it
 * to SendMessageState and passes it to SendMessageRepositoryImpl.l, returning that call's result.
 */
package app.chat.dispatch;

import com.fensanix.sdk.model.pojo.message.ClientMessage;
import com.fensanix.sdk.model.repository.pending.PendingRepositoryImpl;
import com.fensanix.sdk.model.repository.pending.PendingState;
import com.fensanix.sdk.model.repository.send.SendMessageRepositoryImpl;
import com.fensanix.sdk.model.repository.send.SendMessageState;

import kotlin.jvm.functions.Function1;

public final class MessageInvoker implements Function1 {
    public final int kind;
    public final ClientMessage message;

    public MessageInvoker(ClientMessage clientMessage, int kind) {
        this.kind = kind;
        this.message = clientMessage;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast without a check, so a mismatched type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return PendingRepositoryImpl.j(this.message, (PendingState) obj);
            default:
                return SendMessageRepositoryImpl.l(this.message, (SendMessageState) obj);
        }
    }
}

/*
 * Forwards one argument to a static UnsubscribePushTokenUseCase method chosen by kind, passing the
 * stored use case first.
 */
package app.usecase.callbacks;

import com.fensanix.sdk.network.resource.ResourceHandler;
import com.fensanix.sdk.support.usecase.UnsubscribePushTokenUseCase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UnsubscribePushTokenCallback implements Function1 {
    // Selects which UnsubscribePushTokenUseCase callback this instance forwards to.
    public final int kind;
    public final UnsubscribePushTokenUseCase useCase;

    public UnsubscribePushTokenCallback(UnsubscribePushTokenUseCase unsubscribePushTokenUseCase, int i) {
        this.kind = i;
        this.useCase = unsubscribePushTokenUseCase;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 casts to ResourceHandler for c, 1 casts to Unit for b, and every other value
        // casts to String for d. A null argument passes any of these casts unchanged.
        switch (this.kind) {
            case 0:
                return UnsubscribePushTokenUseCase.c(this.useCase, (ResourceHandler) obj);
            case 1:
                return UnsubscribePushTokenUseCase.b(this.useCase, (Unit) obj);
            default:
                return UnsubscribePushTokenUseCase.d(this.useCase, (String) obj);
        }
    }
}

/*
 * Forwards one argument to a static SubscribePushTokenUseCase method chosen by kind, passing the
 * stored use case first.
 */
package app.usecase.callbacks;

import com.fensanix.sdk.network.resource.ResourceHandler;
import com.fensanix.sdk.support.usecase.SubscribePushTokenUseCase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SubscribePushTokenCallback implements Function1 {
    // Selects which SubscribePushTokenUseCase callback this instance forwards to.
    public final int kind;
    public final SubscribePushTokenUseCase useCase;

    public SubscribePushTokenCallback(SubscribePushTokenUseCase subscribePushTokenUseCase, int i) {
        this.kind = i;
        this.useCase = subscribePushTokenUseCase;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 expects a Unit and calls g. Every other value, for example 2, expects a
        // ResourceHandler and calls a, so a mismatched argument throws on the cast.
        switch (this.kind) {
            case 0:
                return SubscribePushTokenUseCase.g(this.useCase, (Unit) obj);
            default:
                return SubscribePushTokenUseCase.a(this.useCase, (ResourceHandler) obj);
        }
    }
}

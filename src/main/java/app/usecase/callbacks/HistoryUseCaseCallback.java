/*
 * Forwards one argument to a static HistoryUseCase method picked by kind, passing the stored use
 * case first.
 */
package app.usecase.callbacks;

import com.fensanix.sdk.network.resource.ResourceHandler;
import com.fensanix.sdk.support.usecase.HistoryUseCase;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class HistoryUseCaseCallback implements Function1 {
    // Selects which HistoryUseCase callback this instance forwards to.
    public final int kind;
    public final HistoryUseCase useCase;

    public HistoryUseCaseCallback(HistoryUseCase historyUseCase, int i) {
        this.kind = i;
        this.useCase = historyUseCase;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Only 0 picks f with a List. Every other kind, such as 3, reaches c and casts the
        // argument to ResourceHandler, which throws ClassCastException on a mismatch.
        switch (this.kind) {
            case 0:
                return HistoryUseCase.f(this.useCase, (List) obj);
            default:
                return HistoryUseCase.c(this.useCase, (ResourceHandler) obj);
        }
    }
}

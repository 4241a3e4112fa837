/*
 * Routes a single argument to one of four static SdkConfigUseCase methods chosen by kind, always
 * with the stored use case first.
 */
package app.usecase.callbacks;

import com.fensanix.sdk.model.pojo.config.Config;
import com.fensanix.sdk.network.resource.ResourceHandler;
import com.fensanix.sdk.support.usecase.SdkConfigUseCase;

import kotlin.jvm.functions.Function1;

public final class SdkConfigUseCaseCallback implements Function1 {
    // Selects which SdkConfigUseCase callback this instance forwards to.
    public final int kind;
    public final SdkConfigUseCase useCase;

    public SdkConfigUseCaseCallback(SdkConfigUseCase sdkConfigUseCase, int i) {
        this.kind = i;
        this.useCase = sdkConfigUseCase;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kinds 0, 1 and 2 expect a ResourceHandler, a Boolean and a String, and any other value
        // expects a Config. A null Boolean under kind 1 fails when it is unboxed.
        switch (this.kind) {
            case 0:
                return SdkConfigUseCase.b(this.useCase, (ResourceHandler) obj);
            case 1:
                return SdkConfigUseCase.a(this.useCase, ((Boolean) obj).booleanValue());
            case 2:
                return SdkConfigUseCase.c(this.useCase, (String) obj);
            default:
                return SdkConfigUseCase.d(this.useCase, (Config) obj);
        }
    }
}

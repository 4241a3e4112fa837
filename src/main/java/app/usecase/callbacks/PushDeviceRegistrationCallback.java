/*
 * Defers a push-token subscribe or unsubscribe call. When it is invoked with no arguments, the
 * stored use case, token, timestamp, label and device are passed to the static use-case method
 * chosen by kind.
 */
package app.usecase.callbacks;

import com.fensanix.sdk.model.pojo.push.Device;
import com.fensanix.sdk.support.usecase.SubscribePushTokenUseCase;
import com.fensanix.sdk.support.usecase.UnsubscribePushTokenUseCase;
import com.fensanix.sdk.support.usecase.UseCase;

import kotlin.jvm.functions.Function0;

public final class PushDeviceRegistrationCallback implements Function0 {
    public final Device device;
    public final String label;
    // 0 subscribes the push token, any other value unsubscribes it.
    public final int kind;
    public final UseCase useCase;
    public final String token;
    public final long timestamp;

    public PushDeviceRegistrationCallback(UseCase useCase, String token, long timestamp, String label, Device device, int i) {
        this.kind = i;
        this.useCase = useCase;
        this.token = token;
        this.timestamp = timestamp;
        this.label = label;
        this.device = device;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The useCase field is cast to match kind, so it must be a SubscribePushTokenUseCase for 0
        // and an UnsubscribePushTokenUseCase for any other value, or ClassCastException is thrown.
        switch (this.kind) {
            case 0:
                return SubscribePushTokenUseCase.c((SubscribePushTokenUseCase) this.useCase, this.token, this.timestamp, this.label, this.device);
            default:
                return UnsubscribePushTokenUseCase.f((UnsubscribePushTokenUseCase) this.useCase, this.token, this.timestamp, this.label, this.device);
        }
    }
}

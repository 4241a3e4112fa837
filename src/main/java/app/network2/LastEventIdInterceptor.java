package app.network2;

import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.client.request.UtilsKt;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Mode 0 reacts to job completion; any other mode adds the resume header to a request.
 */
public final class LastEventIdInterceptor implements Function1<Object, Unit> {
    public final int mode;
    public final SseConnection owner;

    public LastEventIdInterceptor(SseConnection sseConnection, int i) {
        this.mode = i;
        this.owner = sseConnection;
    }

    public final Unit invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                // On cancellation drop the current job and let the connection start over
                SseConnection owner = this.owner;
                // Only cancellation restarts the connection. A null cause or any other error
                // leaves it as is. Kotlin's CancellationException is this same class.
                if ((Throwable) obj instanceof CancellationException) {
                    // Cleared first, so sseJob is already null when launchJob() runs.
                    owner.setSseJob(null);
                    owner.launchJob();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Resume the event stream from the last received event
                SseConnection owner = this.owner;
                HttpRequestBuilder builder = (HttpRequestBuilder) obj;
                String lastEventId = owner.getLastEventId();
                // No header is sent until an event with an id has been received.
                if (lastEventId != null) {
                    UtilsKt.header(builder, "Last-Event-ID", lastEventId);
                    owner.getLogger().logDebug("Last-Event-ID: ".concat(lastEventId));
                }
                return Unit.INSTANCE;
            }
        }
    }
}

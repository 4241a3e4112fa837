/*
 * Hands back the static smartSerializer held by SseEventSerializer.
 */
package app.network2;

public final class MetricSampleCompanion {
    public final pl.c_2 serializer() {
        return SseEventSerializer.smartSerializer;
    }
}

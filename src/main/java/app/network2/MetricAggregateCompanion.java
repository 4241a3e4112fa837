/*
 * Returns the shared MetricAggregateSerializer instance for MetricAggregate.
 */
package app.network2;

public final class MetricAggregateCompanion {
    public final pl.c_2 serializer() {
        return MetricAggregateSerializer.INSTANCE;
    }
}

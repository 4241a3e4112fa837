/*
 * Exposes one shared, eagerly created instance that has no state or behaviour of its own.
 */
package app.metrics;

public final class DeltaCounterInstance {
    public static final DeltaCounterInstance INSTANCE = new DeltaCounterInstance();
}

/*
 * A single-method hook for stopping work, invoked with no arguments.
 */
package app.util.functional;

public interface Cancellable {
    void cancel();
}

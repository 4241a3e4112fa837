/*
 * Defines a releasable resource: dispose releases it, and isDisposed reports whether that has
 * already happened.
 */
package app.rx;

public interface Disposable {
    void dispose();

    boolean isDisposed();
}

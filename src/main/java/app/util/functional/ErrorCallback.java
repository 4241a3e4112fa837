/*
 * A callback that receives an untyped value together with a Throwable.
 */
package app.util.functional;

public interface ErrorCallback {
    void onError(Object value, Throwable error);
}

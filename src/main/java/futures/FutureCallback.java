package futures;

/**
 * Receives a future's outcome: the result on success or the throwable on failure.
 */
public interface FutureCallback {
    void onSuccess(Object result);

    void onFailure(Throwable t);
}

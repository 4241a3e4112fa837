package futures;

import java.util.concurrent.ExecutionException;

import ld.ListenableFuture;

/**
 * Turns an input value into a future that yields the next result.
 */
public interface AsyncFunction {
    ListenableFuture apply(Object input) throws InterruptedException, ExecutionException;
}

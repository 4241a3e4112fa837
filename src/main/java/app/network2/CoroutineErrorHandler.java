/*
 * Coroutine exception handler that logs each failure it receives through NetworkMonitor.logger at
 * error level. The message is a fixed prefix joined with InvoiceUtils.rootMessage(e), and the
 * throwable is attached.
 */
package app.network2;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import app.util2.InvoiceUtils;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override
    public final void handleException(CoroutineContext context, Throwable e) {
        NetworkMonitor.logger.error("PaySummCalculator exceptionHandler: ".concat(InvoiceUtils.rootMessage(e)), e);
    }

    public CoroutineErrorHandler(CoroutineContext.Key key) {
        super(key);
    }

}

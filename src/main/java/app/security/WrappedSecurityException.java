/*
 * Exception that stores its cause in its own public field and returns it from getCause only for
 * kinds 0 and 1; other kinds use Throwable's cause, which neither constructor sets.
 */
package app.security;

import java.security.GeneralSecurityException;

public final class WrappedSecurityException extends Exception {
    public final int kind;
    public Object cause;

    public WrappedSecurityException(String message) {
        super(message);
        this.kind = 2;
    }

    // Kinds 0 and 1 report the wrapped cause; any other kind defers to Throwable.
    @Override
    public Throwable getCause() {
        switch (kind) {
            case 0:
                return (Exception) cause;
            case 1:
                // A stored cause that is not a GeneralSecurityException makes this cast throw
                // ClassCastException.
                return (GeneralSecurityException) cause;
            default:
                return super.getCause();
        }
    }

    public WrappedSecurityException(String message, Exception cause, int kind) {
        super(message);
        this.kind = kind;
        this.cause = cause;
    }
}

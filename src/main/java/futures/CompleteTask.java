/*
 * Runnable that finishes a completer. Kind 0 completes it with null, and any other kind fails it
 * with an exception saying the renderer was not ready for a snapshot.
 */
package futures;

import i5.Completer;

public final class CompleteTask implements Runnable {
    public final int kind;
    public final Completer completer;

    public CompleteTask(Completer completer, int kind) {
        this.kind = kind;
        this.completer = completer;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.completer.set(null);
                return;
            default:
                Exception exception = new Exception("Failed to snapshot: OpenGLRenderer not ready.");
                this.completer.setException(exception);
                return;
        }
    }
}

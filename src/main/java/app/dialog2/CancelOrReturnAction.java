/*
 * Wraps an AlertDialog as a no-argument function whose behaviour depends on kind: kind 0 hands
 * back the dialog itself, and any other kind cancels it and returns Unit.
 */
package app.dialog2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancelOrReturnAction implements Function0 {
    public final androidx.appcompat.app.AlertDialog target;
    public final int kind;

    public CancelOrReturnAction(androidx.appcompat.app.AlertDialog dialog, int kind) {
        this.kind = kind;
        this.target = dialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.target;
            default:
                // Cancel rather than dismiss, so any OnCancelListener set on the dialog also runs.
                this.target.cancel();
                return Unit.INSTANCE;
        }
    }
}

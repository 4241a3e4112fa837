/*
 * Turns a dialog cancel into one call of a one-argument callback, passing a fixed value that
 * depends on kind.
 */
package app.dialog2;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final Function1 callback;
    public final int kind;

    public DialogCancelListener(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        Object value;
        // Kind 1 passes the boxed Integer -2, and every other kind passes Boolean.FALSE, so a
        // callback shared across kinds must accept both types.
        switch (this.kind) {
            case 0:
                value = Boolean.FALSE;
                break;
            case 1:
                value = -2;
                break;
            default:
                value = Boolean.FALSE;
                break;
        }
        // The callback runs once per cancel event, after the value is chosen.
        this.callback.invoke(value);
    }
}

/*
 * Turns a dialog button click into one call of a one-argument callback, passing a constant that
 * depends on kind and ignoring which button was pressed. Kinds 0 to 8 map to a Boolean, null or a
 * negative Integer, and unknown kinds fall back to false.
 */
package app.dialog2;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Function1 callback;
    public final int kind;

    public DialogClickListener(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object value;
        // Kinds 0, 6 and 8 give true; 1, 7 and any kind above 8 or below 0 give false; 2 gives
        // null; 3, 4 and 5 give the Integers -1, -2 and -3.
        switch (this.kind) {
            case 0:
                value = Boolean.TRUE;
                break;
            case 1:
                value = Boolean.FALSE;
                break;
            case 2:
                value = null;
                break;
            case 3:
                value = -1;
                break;
            case 4:
                value = -2;
                break;
            case 5:
                value = -3;
                break;
            case 6:
                value = Boolean.TRUE;
                break;
            case 7:
                value = Boolean.FALSE;
                break;
            case 8:
                value = Boolean.TRUE;
                break;
            default:
                value = Boolean.FALSE;
                break;
        }
        // The value is passed as is, so for kind 2 the callback must accept null.
        this.callback.invoke(value);
    }
}

/*
 * Adapts a no-argument function to a dialog button click listener. The dialog and the clicked
 * button index are ignored, and kind only decides whether a null action is tolerated.
 */
package app.dialog2;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final Function0 action;
    public final int kind;

    public DialogActionListener(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                // Kind 0 calls the action directly, so the action must be non-null here.
                this.action.invoke();
                break;
            default:
                // Every other kind reads the field once and skips the call when no action was
                // given.
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                    break;
                }
                break;
        }
    }
}

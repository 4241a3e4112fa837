/*
 * Button click listener whose reaction depends on kind: kind 3, kinds above 3 and negative kinds
 * dismiss the dialog, while kinds 0, 1 and 2 do not dismiss it themselves.
 */
package app.dialog2;

import android.content.DialogInterface;

import androidx.room.o0_2;

import kotlin.Unit;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    /**
     * Ignores its argument and fixes kind to 2, so clicks make no call on the dialog.
     */
    public DismissClickListener(o0_2 ignored) {
        this.kind = 2;
    }

    private final void noop(DialogInterface dialogInterface, int i) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                break;
            case 1: {
                UiHelper instance = UiHelper.INSTANCE;
                break;
            }
            case 2:
                Unit unit = Unit.INSTANCE;
                break;
            case 3:
                dialogInterface.dismiss();
                break;
            default:
                dialogInterface.dismiss();
                break;
        }
    }
}

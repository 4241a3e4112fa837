/*
 * Handles the outcome of a file-producing operation started from a dialog. It closes the dialog,
 * then either shows the produced file or passes the failure to the activity's error handling. The
 * argument is a result wrapper read through ResultValues, and the branch for kind 0 and the branch
 * for every other kind run the same steps.
 */
package app.dialog2;

import android.app.Activity;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FileResultCallback implements Function1 {
    public final Activity activity;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final int kind;

    public FileResultCallback(androidx.appcompat.app.AlertDialog dialog, Activity activity, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Dismiss first, so the dialog is closed before any follow-up file dialog or error
                // display from the same activity.
                this.dialog.dismiss();
                Object value = ResultValues.resultValue(obj);
                boolean isSuccess = ResultValues.resultIsSuccess(obj);
                Activity activity = this.activity;
                if (isSuccess) {
                    // The value is cast to File only on success; on failure it is not used.
                    ViewUtilsKt.showFileReadyDialog((File) value, activity);
                }
                Throwable error = ResultValues.resultError(obj);
                if (error != null) {
                    UiHelper.handleError(activity, error);
                }
                return Unit.INSTANCE;
            default:
                this.dialog.dismiss();
                Object value2 = ResultValues.resultValue(obj);
                boolean isSuccess2 = ResultValues.resultIsSuccess(obj);
                Activity activity2 = this.activity;
                if (isSuccess2) {
                    ViewUtilsKt.showFileReadyDialog((File) value2, activity2);
                }
                Throwable error2 = ResultValues.resultError(obj);
                if (error2 != null) {
                    UiHelper.handleError(activity2, error2);
                }
                return Unit.INSTANCE;
        }
    }
}

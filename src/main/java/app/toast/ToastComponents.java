package app.toast;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Shape;

/** The toast's parts in the lowered call form (toast, composer, changed); see ToastComponentViewsKt. */
public final class ToastComponents {
    /** The toast's shape. */
    public static final Shape shape = ToastComponentViewsKt.getToastShape();

    public static void ToastIcon(Toast2 toast, Composer composer, int changed) {
        ToastComponentViewsKt.toastIcon(toast, composer, changed & 0xf);
    }

    public static void ToastText(Toast2 toast, Composer composer, int changed) {
        ToastComponentViewsKt.toastText(toast, composer, changed & 0xf);
    }

    public static void ToastItem(Toast2 toast, Composer composer, int changed) {
        ToastComponentViewsKt.toastItem(toast, composer, changed & 0xf);
    }
}

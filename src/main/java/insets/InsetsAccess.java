package insets;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.runtime.Composer;

/** The current window's insets for lowered code (app.cart.ScreenLambda case 2). */
public final class InsetsAccess {
    private InsetsAccess() {}

    /** WindowInsets.ime, read in the composition. */
    public static InsetsHolder current(Composer composer) {
        return new InsetsHolder(WindowInsets_androidKt.getIme(WindowInsets.Companion, composer, 6));
    }
}

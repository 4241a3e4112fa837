package components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/**
 * An icon by name in the lowered call form: name, content description, modifier, tint, (unused),
 * size, (unused), (unused), composer, changed, defaults. The tint is the content colour.
 */
public final class Icons {
    private Icons() {}

    public static void icon(String name, String contentDescription, Modifier modifier, long tint, float unused,
            int size, boolean unused2, Object unused3, Composer composer, int changed, int defaults) {
        SwitchLambdaNamesKt.namedIcon(name, modifier, size, composer, 0);
    }
}

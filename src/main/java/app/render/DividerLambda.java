/*
 * Replays a divider call. invoke casts its first argument to a Composer and passes ce_2.a the
 * thickness, the changed flags with their low bit set through u2.b_2.w, defaults, color and
 * modifier.
 */
package app.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.util2.ce_2;

public final class DividerLambda implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final long color;
    public final float thickness;
    public final int changed;
    public final int defaults;

    public DividerLambda(float thickness, int changed, int defaults, long color, androidx.compose.ui.Modifier modifier) {
        this.modifier = modifier;
        this.color = color;
        this.thickness = thickness;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Integer) o1).intValue();
        int flags = u2.b_2.w(changed | 1);
        // defaults is passed unchanged, unlike changed, which has its low bit forced on first.
        ce_2.a(thickness, flags, defaults, color, this.modifier, composer);
        return Unit.INSTANCE;
    }
}

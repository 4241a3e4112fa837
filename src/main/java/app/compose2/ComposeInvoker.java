/*
 * Holds the arguments of one of two list composables and, when invoked with a Composer, calls
 * either ActionConverter.ItemList or ActionConverter.ItemGrid with them again. The kind field
 * picks the target, and every other field is passed through unchanged. The Integer second argument
 * is unboxed but not used, so a null or non-Integer value there fails before any call is made.
 */
package app.compose2;

import app.chart.Density;

import app.compose.lambda.s_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import s1.j_2;

import androidx.compose.runtime.Composer;

public final class ComposeInvoker implements Function2 {
    public final int kind;

    public ComposeInvoker(Density host, List items, s_2 style, float scale, j_2 modifier, int flags, int kind) {
        this.kind = kind;
        this.host = host;
        this.items = items;
        this.style = style;
        this.scale = scale;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Only kind 0 selects ItemList; any other value, negatives included, falls through to
        // ItemGrid.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) first;
                ((Integer) second).intValue();
                // Bit 0 is forced on in the stored flags before they pass through u2.b_2.w, so
                // flags 4 goes in as 5; the result becomes the changed argument.
                int changed = u2.b_2.w(this.flags | 1);
                ActionConverter.ItemList(host, items, style, scale, modifier, composer, changed);
                return Unit.INSTANCE;
            }

            default: {
                Composer composer = (Composer) first;
                ((Integer) second).intValue();
                int changed = u2.b_2.w(this.flags | 1);
                ActionConverter.ItemGrid(host, items, style, scale, modifier, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

    public final Density host;
    public final List items;
    public final s_2 style;
    public final float scale;
    public final j_2 modifier;
    public final int flags;

}

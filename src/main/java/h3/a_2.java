/*
 * Forwards to ComposedModifierKt.materializeModifier, swapping the argument order so the modifier
 * comes first and the composer second.
 */
package h3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

/** R8 name of ComposedModifierKt: c is materializeModifier. */
public final class a_2 {
    private a_2() {}

    public static Modifier c(Modifier modifier, Composer composer) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }
}

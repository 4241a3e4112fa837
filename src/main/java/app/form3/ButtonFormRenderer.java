/*
 * Keeps the arguments of ButtonComponents.FormActionButton so the button can be drawn again with a
 * fresh Composer. invoke casts its first argument to Composer, demands an Integer second argument
 * and ORs 1 into the stored change mask before updateChangedFlags. It then calls the button with
 * the label, filling, flags, modifier and click handler in the stored order.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.runtime.ComposeUtils;
import app.runtime.Composer;
import app.ui.Modifier;
import ru.sellenex.api.form.GxActionFilling;

public final class ButtonFormRenderer implements Function2 {
    public final String $label;

    public final GxActionFilling $filling;

    public final boolean $enabled;

    public final String $description;

    public final boolean $loading;

    public final Modifier $modifier;

    public final Function0 $onClick;

    /**
     * Change mask from the first call; only its value with bit 1 added is passed on, so a stored 4
     * becomes 5 before updateChangedFlags.
     */
    public final int $changed;

    public ButtonFormRenderer(String $label, GxActionFilling $filling, boolean $enabled, String $description, boolean $loading, Modifier $modifier, Function0 $onClick, int $changed) {
        this.$label = $label;
        this.$filling = $filling;
        this.$enabled = $enabled;
        this.$description = $description;
        this.$loading = $loading;
        this.$modifier = $modifier;
        this.$onClick = $onClick;
        this.$changed = $changed;
    }

    @Override  // kotlin.jvm.functions.Function2
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        int flags = ComposeUtils.updateChangedFlags(this.$changed | 1);
        ButtonComponents.FormActionButton(this.$label, this.$filling, this.$enabled, this.$description, this.$loading, this.$modifier, this.$onClick, composer, flags);
        return Unit.INSTANCE;
    }
}

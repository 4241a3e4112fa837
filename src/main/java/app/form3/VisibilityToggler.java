/*
 * Renders one of three ButtonComponents pay buttons, chosen by variant, with the stored enabled
 * flag, modifier and click handler and a fresh Composer.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.runtime.ComposeUtils;
import app.runtime.Composer;
import app.ui.Modifier;

public final class VisibilityToggler implements Function2 {
    // 0: SBP button, 1: Sber button, otherwise: Yandex button
    public final int variant;

    public final boolean $enabled;

    public final Modifier $modifier;

    public final Function0 $onClick;

    public final int $changed;

    public VisibilityToggler(boolean $enabled, Modifier $modifier, Function0 $onClick, int $changed, int variant) {
        this.variant = variant;
        this.$enabled = $enabled;
        this.$modifier = $modifier;
        this.$onClick = $onClick;
        this.$changed = $changed;
    }

    @Override  // kotlin.jvm.functions.Function2
    public Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Variants 0 and 1 pick one button each, and every other value picks the third; each call
        // takes the flags first and $enabled last, unlike the field order.
        switch(variant) {
            case 0: {
                // Flags are $changed OR 1 through updateChangedFlags, so a stored 2 goes in as 3.
                ButtonComponents.SbpPayButton(ComposeUtils.updateChangedFlags(this.$changed | 1), this.$modifier, this.$onClick, composer, this.$enabled);
                return Unit.INSTANCE;
            }
            case 1: {
                ButtonComponents.SberPayButton(ComposeUtils.updateChangedFlags(this.$changed | 1), this.$modifier, this.$onClick, composer, this.$enabled);
                return Unit.INSTANCE;
            }
            default: {
                ButtonComponents.YandexPayDarkButton(ComposeUtils.updateChangedFlags(this.$changed | 1), this.$modifier, this.$onClick, composer, this.$enabled);
                return Unit.INSTANCE;
            }
        }
    }
}

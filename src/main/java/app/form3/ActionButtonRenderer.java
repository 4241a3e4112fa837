/*
 * Holds every argument of ButtonComponents.renderPayField so that call can be made again later
 * with a new Composer. invoke casts its first argument to Composer and throws unless the second is
 * an Integer. It then rebuilds both change masks through ComposeUtils.updateChangedFlags and
 * repeats the call with the stored values in the same order.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.runtime.ComposeUtils;
import app.runtime.Composer;
import app.ui.Modifier;
import ru.sellenex.api.form.GxActionFilling;
import ru.sellenex.api.form.GxActionPay;
import ru.sellenex.api.form.GxActionStyle;
import ru.sellenex.api.form.GxFormField;

public final class ActionButtonRenderer implements Function2 {
    public final boolean $enabled;

    public final GxActionPay $pay;

    public final GxActionStyle $style;

    public final GxActionFilling $filling;

    public final String $label;

    public final boolean $loading;

    public final String $description;

    public final boolean $highlighted;

    public final Function0 $onClick;

    public final GxFormField $field;

    public final Modifier $modifier;

    /**
     * First change mask: invoke ORs 1 into it before updateChangedFlags, so a stored 6 goes in as
     * 7.
     */
    public final int $changed;

    /**
     * Second change mask for the later parameters: unlike $changed, it goes through
     * updateChangedFlags without the extra bit.
     */
    public final int $changed1;

    public ActionButtonRenderer(boolean $enabled, GxActionPay $pay, GxActionStyle $style, GxActionFilling $filling, String $label, boolean $loading, String $description, boolean $highlighted, Function0 $onClick, GxFormField $field, Modifier $modifier, int $changed, int $changed1) {
        this.$enabled = $enabled;
        this.$pay = $pay;
        this.$style = $style;
        this.$filling = $filling;
        this.$label = $label;
        this.$loading = $loading;
        this.$description = $description;
        this.$highlighted = $highlighted;
        this.$onClick = $onClick;
        this.$field = $field;
        this.$modifier = $modifier;
        this.$changed = $changed;
        this.$changed1 = $changed1;
    }

    @Override  // kotlin.jvm.functions.Function2
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        int flags = ComposeUtils.updateChangedFlags(this.$changed | 1);
        int flags1 = ComposeUtils.updateChangedFlags(this.$changed1);
        ButtonComponents.renderPayField(this.$enabled, this.$pay, this.$style, this.$filling, this.$label, this.$loading, this.$description, this.$highlighted, this.$onClick, this.$field, this.$modifier, composer, flags, flags1);
        return Unit.INSTANCE;
    }
}

/*
 * Stores the arguments of FormUi.renderRowFields and repeats that call with the given composer.
 * Both kind branches make the identical call, so kind has no effect on what happens. flags with
 * bit 0 set is passed through u2.b_2.w as the final argument.
 */
package app.form2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.sellenex.api.form.GxForm;

public final class FormRenderAction implements Function2 {
    public final Object payload;
    public final Function1 action;
    public final FormBackgroundViewModel holder;
    public final h3.r_2 modifier;
    public final List items;
    public final String label;
    public final GxForm form;
    public final int flags;
    public final int kind;

    /**
     * The eighth argument i becomes flags and the ninth, i2, becomes kind, so callers must keep
     * that order.
     */
    public FormRenderAction(Object obj, h3.r_2 modifier, List list, GxForm gxForm, FormBackgroundViewModel formBackgroundViewModel, String str, Function1 function1, int i, int i2) {
        this.kind = i2;
        this.payload = obj;
        this.modifier = modifier;
        this.items = list;
        this.form = gxForm;
        this.holder = formBackgroundViewModel;
        this.label = str;
        this.action = function1;
        this.flags = i;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                u2.r_2 composer = (u2.r_2) obj;
                ((Integer) obj2).intValue();
                // For example, flags 4 gives w(5), and an odd flags value is passed through as is.
                int i = u2.b_2.w(this.flags | 1);
                FormUi.renderRowFields(this.payload, this.modifier, this.items, this.form, this.holder, this.label, this.action, composer, i);
                return Unit.INSTANCE;
            default:
                u2.r_2 composer2 = (u2.r_2) obj;
                ((Integer) obj2).intValue();
                int i2 = u2.b_2.w(this.flags | 1);
                FormUi.renderRowFields(this.payload, this.modifier, this.items, this.form, this.holder, this.label, this.action, composer2, i2);
                return Unit.INSTANCE;
        }
    }
}

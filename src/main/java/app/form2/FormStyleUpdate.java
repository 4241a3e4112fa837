/*
 * A Function2 that, given a composer, forwards the stored values to FormStyleKt.applyStyle in the
 * order the constructor takes them and returns Unit. These are a destination, a view model, a
 * DrawerAction, a CalculatorHolder, an e3.e_2 value, a modifier, a shape, two longs, two floats
 * and a content Function2.
 */
package app.form2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.runtime.GxFormViewModel;
import app.upload.DrawerAction;
import ru.sellenex.api.form.GxStateDestination;

public final class FormStyleUpdate
implements Function2 {
    public final GxStateDestination destination;
    public final int changed;
    public final GxFormViewModel state;
    public final DrawerAction style;
    public final CalculatorHolder controller;
    public final e3.e_2 item;
    public final h3.r_2 value;
    public final o3.o0_2 theme;
    public final long padding;
    public final long margin;
    public final float weight;
    public final float spacing;
    /**
     * Forwarded to applyStyle as the last value before the composer; it is never invoked here.
     */
    public final Function2 content;

    /**
     * The parameter order matches the applyStyle call in invoke, except for changed, which comes
     * last and is passed on only after the bit-0 update.
     */
    public FormStyleUpdate(GxStateDestination gxStateDestination, GxFormViewModel gxFormViewModel,
                            DrawerAction drawerAction, CalculatorHolder calculatorHolder,
                            e3.e_2 drawerState, h3.r_2 modifier, o3.o0_2 shape,
                            long padding, long margin, float weight, float spacing, Function2 function2, int changed) {
        this.destination = gxStateDestination;
        this.state = gxFormViewModel;
        this.style = drawerAction;
        this.controller = calculatorHolder;
        this.item = drawerState;
        this.value = modifier;
        this.theme = shape;
        this.padding = padding;
        this.margin = margin;
        this.weight = weight;
        this.spacing = spacing;
        this.content = function2;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        u2.r_2 composer = (u2.r_2)composerArg;
        ((Number)changedArg).intValue();
        // Bit 0 is set before u2.b_2.w, so a stored changed of 6 is passed as 7.
        int updatedFlags = u2.b_2.w(this.changed | 1);
        FormStyleKt.applyStyle(this.destination, this.state, this.style, this.controller, this.item, this.value, this.theme, this.padding, this.margin, this.weight, this.spacing, this.content, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}

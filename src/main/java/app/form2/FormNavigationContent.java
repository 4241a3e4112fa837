/*
 * A Function2 that renders one form screen for a navigation destination. It checks the changed
 * value through composer.N. When that returns true, it opens a group keyed by title, passes
 * z1.t_2.a and every stored value to FormUi.renderFormScreen, and calls composer.q(false);
 * otherwise it calls composer.Q. Unlike the flag-forwarding wrappers, it reads changedArg itself
 * and passes zero for the three trailing ints.
 */
package app.form2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.upload.DrawerAction;
import app.runtime.GxFormViewModel;
import ru.sellenex.api.form.GxStateDestination;

public final class FormNavigationContent
implements Function2 {
    public final String title;
    public final CalculatorHolder controller;
    public final long margin;
    public final GxFormViewModel state;
    public final GxStateDestination destination;
    public final Function2 content;
    public final long padding;
    public final DrawerAction style;
    public final FormFieldGroups item;
    public final o3.o0_2 theme;
    public final h3.r_2 value;
    public final float width;
    public final float height;

    public FormNavigationContent(String title, CalculatorHolder calculatorHolder, GxFormViewModel gxFormViewModel,
                                   GxStateDestination gxStateDestination, DrawerAction drawerAction,
                                   FormFieldGroups formFieldGroups, h3.r_2 modifier,
                                   o3.o0_2 shape, long padding, long margin, float width, float height,
                                   Function2 function2) {
        this.title = title;
        this.controller = calculatorHolder;
        this.state = gxFormViewModel;
        this.destination = gxStateDestination;
        this.style = drawerAction;
        this.item = formFieldGroups;
        this.value = modifier;
        this.theme = shape;
        this.padding = padding;
        this.margin = margin;
        this.width = width;
        this.height = height;
        this.content = function2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        u2.r_2 composer = (u2.r_2)composerArg;
        // A direct cast to Integer, so a changedArg of any other Number type throws
        // ClassCastException here.
        int changed = (Integer)changedArg;
        // Example: a changed of 2 gives N(0, false) and a changed of 3 gives N(1, true); the two
        // low bits together decide which branch runs.
        if (composer.N(changed & 1, (changed & 3) != 2)) {
            // Group keyed by the title so each destination keeps its own state.
            composer.U(-713076221, this.title);
            FormUi.renderFormScreen(z1.t_2.a, this.controller, this.state, this.destination, this.style, this.item, this.value, this.theme, this.padding, this.margin, this.width, this.height, this.content, composer, 0, 0, 0);
            composer.q(false);
        } else {
            composer.Q();
        }
        return Unit.INSTANCE;
    }
}

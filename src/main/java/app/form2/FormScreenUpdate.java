/*
 * A Function2 that, given a composer, hands the stored GxForm, GxFormSimpleMode, CalculatorHolder,
 * GxFormViewModel, DrawerAction and long flags to FormUi.renderSimpleForm and returns Unit.
 */
package app.form2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.runtime.GxFormViewModel;
import app.upload.DrawerAction;
import ru.sellenex.api.form.GxForm;
import ru.sellenex.api.form.GxFormSimpleMode;

public final class FormScreenUpdate
implements Function2 {
    public final GxForm form;
    public final int changed;
    public final GxFormSimpleMode simpleMode;
    public final CalculatorHolder controller;
    public final GxFormViewModel state;
    public final DrawerAction style;
    public final long flags;

    /**
     * All seven values are final and fixed at construction, so each invocation repeats the same
     * call and only the composer differs.
     */
    public FormScreenUpdate(GxForm gxForm, GxFormSimpleMode gxFormSimpleMode,
                             CalculatorHolder calculatorHolder, GxFormViewModel gxFormViewModel,
                             DrawerAction drawerAction, long flags, int changed) {
        this.form = gxForm;
        this.simpleMode = gxFormSimpleMode;
        this.controller = calculatorHolder;
        this.state = gxFormViewModel;
        this.style = drawerAction;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        u2.r_2 composer = (u2.r_2)composerArg;
        ((Number)changedArg).intValue();
        // Example: a stored changed of 0 is passed on as u2.b_2.w(1).
        int updatedFlags = u2.b_2.w(this.changed | 1);
        FormUi.renderSimpleForm(this.form, this.simpleMode, this.controller, this.state, this.style, this.flags, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}

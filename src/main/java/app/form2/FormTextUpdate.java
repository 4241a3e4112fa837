/*
 * A Function2 that replays one of three composable calls. Kind 0 calls
 * FormUi.renderBottomSheetForm, kind 1 passes a t3.b_2 to FormUi.renderImage, and any other kind
 * calls ResourceIconKt.resourceIcon with a String name. The fields are typed Object so each
 * constructor can store its own argument types in them, and invoke casts them back by kind. Every
 * path passes the stored changed mask with bit 0 set through u2.b_2.w.
 */
package app.form2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.button.ResourceIconKt;
import app.runtime.GxFormViewModel;
import app.upload.DrawerAction;
import ru.sellenex.api.form.GxForm;

public final class FormTextUpdate
implements Function2 {
    public final Object form;
    public final Object controller;
    public final int changed;
    public final Object state;
    public final int kind;
    /**
     * Holds a DrawerAction for kind 0 and a description String for every other kind.
     */
    public final Object text;
    public final long flags;

    public FormTextUpdate(GxForm gxForm, CalculatorHolder calculatorHolder, GxFormViewModel gxFormViewModel, DrawerAction drawerAction, long flags, int changed) {
        this.kind = 0;
        this.form = gxForm;
        this.controller = calculatorHolder;
        this.state = gxFormViewModel;
        this.text = drawerAction;
        this.flags = flags;
        this.changed = changed;
    }

    /**
     * General constructor: first must be a t3.b_2 when kind is 1, or a String name for any kind
     * other than 0 and 1. Passing kind 0 here would make invoke cast these values to GxForm and
     * CalculatorHolder and throw ClassCastException.
     */
    public FormTextUpdate(Object first, String label, h3.r_2 modifier, long flags, String description, int changed, int kind) {
        this.kind = kind;
        this.form = first;
        this.controller = label;
        this.state = modifier;
        this.flags = flags;
        this.text = description;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                GxForm gxForm = (GxForm)this.form;
                CalculatorHolder calculatorHolder = (CalculatorHolder)this.controller;
                GxFormViewModel gxFormViewModel = (GxFormViewModel)this.state;
                DrawerAction drawerAction = (DrawerAction)this.text;
                u2.r_2 composer = (u2.r_2)composerArg;
                ((Number)changedArg).intValue();
                int updatedFlags = u2.b_2.w(this.changed | 1);
                FormUi.renderBottomSheetForm(gxForm, calculatorHolder, gxFormViewModel, drawerAction, this.flags, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                t3.b_2 painter = (t3.b_2)this.form;
                String label = (String)this.controller;
                h3.r_2 modifier = (h3.r_2)this.state;
                String description = (String)this.text;
                u2.r_2 composer = (u2.r_2)composerArg;
                ((Number)changedArg).intValue();
                int updatedFlags = u2.b_2.w(this.changed | 1);
                FormUi.renderImage(painter, label, modifier, this.flags, description, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
        // Fallback for kinds other than 0 and 1, where form holds the icon name.
        String name = (String)this.form;
        String label = (String)this.controller;
        h3.r_2 modifier = (h3.r_2)this.state;
        String description = (String)this.text;
        u2.r_2 composer = (u2.r_2)composerArg;
        ((Number)changedArg).intValue();
        int updatedFlags = u2.b_2.w(this.changed | 1);
        ResourceIconKt.resourceIcon(name, label, modifier, this.flags, description, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}

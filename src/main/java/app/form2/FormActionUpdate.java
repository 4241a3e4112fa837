/*
 * Wraps one of two render calls as a Function2 that takes a composer and a changed value and
 * returns Unit. Built with a CalculatorHolder, a GxFormViewModel and a DrawerAction plus a kind of
 * 0 or 1, it calls FormUi.renderCalculatorState. The five-argument constructor sets kind 2, which
 * makes invoke call NavFormHostKt.showHost instead. The Object-typed fields hold whichever set of
 * arguments the constructor received, and invoke casts them back according to kind.
 */
package app.form2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.nav.NavFormHostKt;
import app.nav.NavFormKt;
import app.runtime.GxFormViewModel;
import app.upload.DrawerAction;

public final class FormActionUpdate
implements Function2 {
    /**
     * Holds a CalculatorHolder for kinds 0 and 1 and a NavFormKt for kind 2; state and style
     * follow the same split, so kind and the stored types must agree or invoke throws
     * ClassCastException.
     */
    public final Object controller;
    public final int changed;
    public final Object state;
    public final int kind;
    public final Object style;
    public final long flags;

    public FormActionUpdate(CalculatorHolder calculatorHolder, GxFormViewModel gxFormViewModel, DrawerAction drawerAction, long flags, int changed, int kind) {
        this.kind = kind;
        this.controller = calculatorHolder;
        this.state = gxFormViewModel;
        this.style = drawerAction;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                CalculatorHolder calculatorHolder = (CalculatorHolder)this.controller;
                GxFormViewModel gxFormViewModel = (GxFormViewModel)this.state;
                DrawerAction drawerAction = (DrawerAction)this.style;
                u2.r_2 composer = (u2.r_2)composerArg;
                ((Number)changedArg).intValue();
                // Bit 0 is ORed into the stored mask before it goes to u2.b_2.w, so a stored
                // changed of 4 is passed as 5.
                int updatedFlags = u2.b_2.w(this.changed | 1);
                FormUi.renderCalculatorState(calculatorHolder, gxFormViewModel, drawerAction, this.flags, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                CalculatorHolder calculatorHolder = (CalculatorHolder)this.controller;
                GxFormViewModel gxFormViewModel = (GxFormViewModel)this.state;
                DrawerAction drawerAction = (DrawerAction)this.style;
                u2.r_2 composer = (u2.r_2)composerArg;
                ((Number)changedArg).intValue();
                int updatedFlags = u2.b_2.w(this.changed | 1);
                FormUi.renderCalculatorState(calculatorHolder, gxFormViewModel, drawerAction, this.flags, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
        // Reached for any kind other than 0 or 1, which here means an object built with the kind-2
        // constructor.
        NavFormKt navForm = (NavFormKt)this.controller;
        h3.r_2 modifier = (h3.r_2)this.state;
        q3.h_2 layout = (q3.h_2)this.style;
        u2.r_2 composer = (u2.r_2)composerArg;
        ((Number)changedArg).intValue();
        int updatedFlags = u2.b_2.w(this.changed | 1);
        NavFormHostKt.showHost(navForm, modifier, this.flags, layout, composer, updatedFlags);
        return Unit.INSTANCE;
    }

    public FormActionUpdate(NavFormKt navFormKt, h3.r_2 modifier, long flags, q3.h_2 layout, int changed) {
        this.kind = 2;
        this.controller = navFormKt;
        this.state = modifier;
        this.flags = flags;
        this.style = layout;
        this.changed = changed;
    }
}

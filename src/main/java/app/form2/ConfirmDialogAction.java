/*
 * A Function0 callback that, when invoked, asks the stored CalculatorHolder to run its "confirm"
 * action for the stored context and form, passing false as the second argument, then returns
 * Unit.INSTANCE.
 */
package app.form2;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.sellenex.api.form.GxForm;

public final class ConfirmDialogAction
implements Function0 {
    public final int kind;
    public final CalculatorHolder controller;
    public final Context context;
    public final GxForm form;

    /**
     * Stores the four values as given; none of them is read until invoke runs.
     */
    public ConfirmDialogAction(CalculatorHolder calculatorHolder, Context context, GxForm gxForm, int kind) {
        this.kind = kind;
        this.controller = calculatorHolder;
        this.context = context;
        this.form = gxForm;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.controller.runAction(this.context, false, "confirm", this.form);
                return Unit.INSTANCE;
            }
        }
        this.controller.runAction(this.context, false, "confirm", this.form);
        return Unit.INSTANCE;
    }
}

/*
 * Holds the arguments of FormFieldComposables.showStatefulField and replays them when invoked with
 * a composer and an Integer. Both branches of invoke are identical, so the variant passed to the
 * constructor has no effect on the call.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.form2.FormBackgroundViewModel;
import app.form2.FormFieldViewModel;

public final class FieldComposeLambda implements Function2 {

    public final int variant;

    public final FormState state;

    public final FormFieldViewModel viewModel;

    public final FormBackgroundViewModel backgroundViewModel;

    public final h3.r_2 modifier;

    /**
     * Flag word from the caller. Each invoke sets its lowest bit before u2.b_2.w, so 4 becomes 5
     * and 5 stays 5.
     */
    public final int changed;

    public FieldComposeLambda(FormState state, FormFieldViewModel viewModel, FormBackgroundViewModel backgroundViewModel, h3.r_2 modifier, int changed, int variant) {
        this.variant = variant;
        this.state = state;
        this.viewModel = viewModel;
        this.backgroundViewModel = backgroundViewModel;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                u2.r_2 composer = (u2.r_2) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = u2.b_2.w(this.changed | 1);
                FormFieldComposables.showStatefulField(this.state, this.viewModel, this.backgroundViewModel, this.modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                u2.r_2 composer2 = (u2.r_2) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = u2.b_2.w(this.changed | 1);
                FormFieldComposables.showStatefulField(this.state, this.viewModel, this.backgroundViewModel, this.modifier, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * kind picks one action on a FormFieldViewModel. 0 returns a new FieldSuggestModel built from its
 * model and itself, 1 sets its field enabled, and any other kind calls onInput(null).
 */
package app.form2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.chart.model.FieldSuggestModel;

public final class FormStepCallback implements Function0 {
    public final FormFieldViewModel owner;
    public final int kind;

    public FormStepCallback(FormFieldViewModel formFieldViewModel, int i) {
        this.kind = i;
        this.owner = formFieldViewModel;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                FormFieldViewModel formFieldViewModel = this.owner;
                // Unlike the other kinds, this one returns the new FieldSuggestModel instead of
                // Unit.
                return new FieldSuggestModel(formFieldViewModel.model, formFieldViewModel);
            case 1:
                this.owner.field.setEnabled(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                this.owner.onInput(null);
                return Unit.INSTANCE;
            default:
                this.owner.onInput(null);
                return Unit.INSTANCE;
        }
    }
}

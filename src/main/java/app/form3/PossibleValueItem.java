/*
 * Captures one possible-value option's state for a single toggle call on invoke. That state is the
 * GxPossibleValue and its label, the selected, enabled, checked and read-only flags, and the field
 * view model. invoke passes all of it to FormFieldComposables.renderPossibleValueToggle with the
 * given composer.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.form2.FormFieldViewModel;
import ru.sellenex.api.form.GxPossibleValue;

public final class PossibleValueItem implements Function2 {
    public final boolean selected;
    public final boolean enabled;
    public final GxPossibleValue option;
    public final String label;
    public final boolean checked;
    public final boolean readOnly;
    public final FormFieldViewModel fieldState;
    public final int changedFlags;

    public PossibleValueItem(boolean selected, boolean enabled, GxPossibleValue option, String label, boolean checked, boolean readOnly, FormFieldViewModel fieldState, int changedFlags) {
        this.selected = selected;
        this.enabled = enabled;
        this.option = option;
        this.label = label;
        this.checked = checked;
        this.readOnly = readOnly;
        this.fieldState = fieldState;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        u2.r_2 composer = (u2.r_2) composerObject;
        ((Integer) changedObject).intValue();
        // The last argument is changedFlags with bit 0 set, run through u2.b_2.w. The changed
        // value given to invoke is unboxed, which throws on null or a non-Integer, but it is not
        // passed on.
        FormFieldComposables.
        renderPossibleValueToggle(selected, enabled,
                option, label, checked, readOnly,
                fieldState, composer, u2.b_2.
                        w(changedFlags | 1));
        return Unit.INSTANCE;
    }
}

/*
 * Stores the arguments of one FormFieldComposables field call and replays it with the composer
 * passed to invoke. switchCase picks the call: 0 showRadioField, 1 showSelectField, 2
 * ComposeFormField, 3 renderSelectField, 4 renderSliderField, and anything else renderFieldRow.
 * Every branch passes the same captured content, modifier, field state, owner, field and flag.
 * Each is led by the stored changedFlags with bit 0 set and run through u2.b_2.w.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.form2.FormFieldViewModel;
import ru.sellenex.api.form.GxFormField;
import androidx.compose.runtime.internal.ComposableLambda;

public final class FormFieldUpdate implements Function2 {
    public final int switchCase;
    public final Object owner;
    public final FormFieldViewModel fieldState;
    public final GxFormField field;
    public final boolean flag;
    public final ComposableLambda data;
    public final h3.r_2 modifier;
    public final int changedFlags;

    /**
     * Fixes switchCase at 3, so instances from this constructor always call renderSelectField.
     * data precedes modifier here, the reverse of the other constructor.
     */
    public FormFieldUpdate(Object owner, FormFieldViewModel fieldState, GxFormField field, boolean flag, ComposableLambda data, h3.r_2 modifier, int flags) {
        this.switchCase = 3;
        this.owner = owner;
        this.fieldState = fieldState;
        this.field = field;
        this.flag = flag;
        this.data = data;
        this.modifier = modifier;
        this.changedFlags = flags;
    }

    /**
     * The caller chooses switchCase. A value outside 0 to 4 does not fail but falls through to
     * renderFieldRow.
     */
    public FormFieldUpdate(Object owner, FormFieldViewModel fieldState, GxFormField field, boolean flag, h3.r_2 modifier, ComposableLambda data, int flags, int switchCase) {
        this.switchCase = switchCase;
        this.owner = owner;
        this.fieldState = fieldState;
        this.field = field;
        this.flag = flag;
        this.modifier = modifier;
        this.data = data;
        this.changedFlags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // In each branch the casts throw if the composer has another type, or if changed is null
        // or not an Integer; the changed value itself is not forwarded.
        switch (this.switchCase) {
            case 0: {
                u2.r_2 composer = (u2.r_2) composerObject;
                ((Integer) changedObject).intValue();
                int localIntValue = u2.b_2.w(changedFlags | 1);
                FormFieldComposables.showRadioField(localIntValue, data, modifier, fieldState,
                        owner, field, composer, flag);
                return Unit.INSTANCE;
            }
            case 1: {
                u2.r_2 composer = (u2.r_2) composerObject;
                ((Integer) changedObject).intValue();
                int localIntValue = u2.b_2.w(changedFlags | 1);
                FormFieldComposables.showSelectField(localIntValue, data, modifier, fieldState,
                        owner, field, composer, flag);
                return Unit.INSTANCE;
            }
            case 2: {
                u2.r_2 composer = (u2.r_2) composerObject;
                ((Integer) changedObject).intValue();
                FormFieldComposables.
                        ComposeFormField(u2.b_2.
                        w(changedFlags | 1), data, modifier, fieldState,
                                owner, field, composer, flag);
                return Unit.INSTANCE;
            }
            case 3: {
                u2.r_2 composer = (u2.r_2) composerObject;
                ((Integer) changedObject).intValue();
                FormFieldComposables.renderSelectField(u2.b_2.w(changedFlags | 1), data, modifier, fieldState,
                        owner, field, composer, flag);
                return Unit.INSTANCE;
            }
            // Only the second constructor can reach this branch, by passing switchCase 4.
            case 4: {
                u2.r_2 composer = (u2.r_2) composerObject;
                ((Integer) changedObject).intValue();
                FormFieldComposables.renderSliderField(u2.b_2.w(changedFlags | 1),
                        data, modifier, fieldState, owner, field, composer, flag);
                return Unit.INSTANCE;
            }
            default: {
                u2.r_2 composer = (u2.r_2) composerObject;
                ((Integer) changedObject).intValue();
                FormFieldComposables.renderFieldRow(u2.b_2.w(changedFlags | 1), data, modifier, fieldState, owner, field,
                        composer, flag);
                return Unit.INSTANCE;
            }
        }
    }
}

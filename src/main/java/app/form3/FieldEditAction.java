/*
 * Holds the arguments of one FormFieldComposables field call and replays it when invoked with a
 * composer and a changed value. switchCase is fixed at construction and picks the call: 0 is
 * renderPickerHorizontal, 1 is renderPickerVertical and anything else is renderInputField. All
 * three get the same captured owner, form, field state, field, flag, modifier and content lambda.
 * Their leading int is the stored changedFlags with bit 0 set, run through u2.b_2.w.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.form2.FormBackgroundViewModel;
import app.form2.FormFieldViewModel;
import ru.sellenex.api.form.GxFormField;
import androidx.compose.runtime.internal.ComposableLambda;

public final class FieldEditAction implements Function2 {
    /**
     * Selects the branch in invoke. Any value other than 0 and 1 falls to the default
     * renderInputField call rather than failing.
     */
    public final int switchCase;
    public final Object owner;
    public final FormBackgroundViewModel form;
    public final FormFieldViewModel fieldState;
    public final GxFormField field;
    public final boolean flag;
    public final ComposableLambda data;
    public final h3.r_2 modifier;
    public final int changedFlags;

    /**
     * Always sets switchCase to 2, so instances built this way render the input field. In this
     * parameter list modifier comes before data, the reverse of the other constructor.
     */
    public FieldEditAction(Object owner, FormBackgroundViewModel form, FormFieldViewModel fieldState, GxFormField field, boolean flag, h3.r_2 modifier, ComposableLambda data, int flags) {
        this.switchCase = 2;
        this.owner = owner;
        this.form = form;
        this.fieldState = fieldState;
        this.field = field;
        this.flag = flag;
        this.modifier = modifier;
        this.data = data;
        this.changedFlags = flags;
    }

    /**
     * The caller chooses switchCase. Here data precedes modifier, so moving a call between
     * constructors means swapping those two arguments.
     */
    public FieldEditAction(Object owner, FormBackgroundViewModel form, FormFieldViewModel fieldState, GxFormField field, boolean flag, ComposableLambda data, h3.r_2 modifier, int flags, int switchCase) {
        this.switchCase = switchCase;
        this.owner = owner;
        this.form = form;
        this.fieldState = fieldState;
        this.field = field;
        this.flag = flag;
        this.data = data;
        this.modifier = modifier;
        this.changedFlags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // In every branch the casts throw if the composer has another type, or if changed is null
        // or not an Integer; the changed value itself is never forwarded.
        switch (this.switchCase) {
            case 0: {
                u2.r_2 composer = (u2.r_2) composerObject;
                ((Integer) changedObject).intValue();
                FormFieldComposables.
                        renderPickerHorizontal(u2.b_2.
                        w(changedFlags | 1), data,
                                modifier, fieldState, form,
                                owner, field, composer, flag);
                return Unit.INSTANCE;
            }
            case 1: {
                u2.r_2 composer = (u2.r_2) composerObject;
                ((Integer) changedObject).intValue();
                int localIntValue = u2.b_2.
                w(changedFlags | 1);
                FormFieldComposables.
                        renderPickerVertical(localIntValue, data,
                                modifier, fieldState, form,
                                owner, field, composer, flag);
                return Unit.INSTANCE;
            }
            default: {
                u2.r_2 composer = (u2.r_2) composerObject;
                ((Integer) changedObject).intValue();
                int localIntValue = u2.b_2.
                w(changedFlags | 1);
                FormFieldComposables.renderInputField(localIntValue, data, modifier, fieldState, form, owner, field, composer, flag);
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Captures the arguments of FormFieldComposables.RenderField, including label, hint, label
 * direction and label style, and replays that call each time it is invoked with a composer.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.form2.FormBackgroundViewModel;
import app.form2.FormFieldViewModel;
import ru.sellenex.api.form.GxFormField;
import ru.sellenex.api.form.GxLabelDirection;

public final class FieldLabelRenderer implements Function2 {
    public final FormBackgroundViewModel form;
    public final FormFieldViewModel fieldState;
    public final boolean enabled;
    public final GxFormField field;
    public final String label;
    public final String hint;
    public final GxLabelDirection direction;
    public final c5.k_2 labelStyle;
    public final h3.r_2 modifier;

    public FieldLabelRenderer(FormBackgroundViewModel form, FormFieldViewModel fieldState, boolean enabled, GxFormField field, String label, String hint, GxLabelDirection direction, c5.k_2 labelStyle, h3.r_2 modifier, int changedFlags) {
        this.form = form;
        this.fieldState = fieldState;
        this.enabled = enabled;
        this.field = field;
        this.label = label;
        this.hint = hint;
        this.direction = direction;
        this.labelStyle = labelStyle;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // The cast and unboxing throw if the composer has another type or if changed is null or
        // not an Integer.
        u2.r_2 composer = (u2.r_2) composerObject;
        ((Integer) changedObject).intValue();
        // Unlike the sibling wrappers, the value given to u2.b_2.w is the fixed constant 100663297
        // rather than anything captured, and the changed argument is not forwarded.
        FormFieldComposables.
        RenderField(form, fieldState, enabled, field, label, hint, direction, labelStyle, modifier, composer, u2.b_2.w(100663297));
        return Unit.INSTANCE;
    }
}

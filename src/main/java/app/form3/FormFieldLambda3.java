/*
 * Stores the full argument list of FormFieldComposables.renderTypedField, twenty-one values plus
 * three flag words, so a two-argument callback can draw a typed form field later. invoke casts its
 * first argument to u2.r_2, unboxes and ignores the second, and forwards every stored value in
 * constructor order.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.form2.FormFieldViewModel;
import ru.sellenex.api.form.GxFormField;
import ru.sellenex.api.form.GxFormFieldType;

public final class FormFieldLambda3 implements Function2 {

    public final GxFormFieldType type;

    public final String value;

    public final FormFieldViewModel viewModel;

    public final boolean readOnly;

    public final boolean required;

    public final boolean enabled;

    public final q2.y2_2 options;

    public final boolean singleLine;

    /**
     * Nullable, and forwarded as is, including null, with no check here.
     */
    public final Integer maxLength;

    public final w4.i0_2 inputOptions;

    public final GxFormField field;

    /**
     * This, onClear and onValueChange are stored only to be forwarded; invoke never calls them.
     */
    public final Function0 onClick;

    public final Function0 onClear;

    public final h2.i1_2 inputActions;

    public final Function1 onValueChange;

    public final String label;

    public final boolean focused;

    public final boolean error;

    public final String errorText;

    public final boolean showError;

    public final h3.r_2 modifier;

    /**
     * Of the three flag words, only this one has its lowest bit set in invoke. changed1 and
     * changed2 reach u2.b_2.w unchanged.
     */
    public final int changed;

    public final int changed1;

    public final int changed2;

    public FormFieldLambda3(GxFormFieldType type, String value, FormFieldViewModel viewModel, boolean readOnly, boolean required, boolean enabled, q2.y2_2 options, boolean singleLine, Integer maxLength, w4.i0_2 inputOptions, GxFormField field, Function0 onClick, Function0 onClear, h2.i1_2 inputActions, Function1 onValueChange, String label, boolean focused, boolean error, String errorText, boolean showError, h3.r_2 modifier, int changed, int changed1, int changed2) {
        this.type = type;
        this.value = value;
        this.viewModel = viewModel;
        this.readOnly = readOnly;
        this.required = required;
        this.enabled = enabled;
        this.options = options;
        this.singleLine = singleLine;
        this.maxLength = maxLength;
        this.inputOptions = inputOptions;
        this.field = field;
        this.onClick = onClick;
        this.onClear = onClear;
        this.inputActions = inputActions;
        this.onValueChange = onValueChange;
        this.label = label;
        this.focused = focused;
        this.error = error;
        this.errorText = errorText;
        this.showError = showError;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        u2.r_2 composer = (u2.r_2) obj;
        ((Integer) obj2).intValue();
        // With changed 0x10, changed1 0x2 and changed2 0, the values given to w are 0x11, 0x2 and
        // 0.
        int updateChangedFlags = u2.b_2.w(this.changed | 1);
        int updateChangedFlags2 = u2.b_2.w(this.changed1);
        int updateChangedFlags3 = u2.b_2.w(this.changed2);
        // Argument order must match renderTypedField exactly. Many neighbours share a type, such
        // as the boolean run readOnly, required, enabled, so a swap would still compile.
        FormFieldComposables.renderTypedField(this.type, this.value, this.viewModel, this.readOnly, this.required, this.enabled, this.options, this.singleLine, this.maxLength, this.inputOptions, this.field, this.onClick, this.onClear, this.inputActions, this.onValueChange, this.label, this.focused, this.error, this.errorText, this.showError, this.modifier, composer, updateChangedFlags, updateChangedFlags2, updateChangedFlags3);
        return Unit.INSTANCE;
    }
}

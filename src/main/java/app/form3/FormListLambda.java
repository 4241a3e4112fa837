/*
 * A Function2 that stores the full argument list of a list-style form field and replays it into
 * EmptyMarker when invoked. The list has twenty-two values, running from field type, label and
 * view model through options, callbacks and validation to visibility and scope, plus three
 * changed-flag words. variant 0 calls FormListField and any other variant calls
 * SecondaryFormListField, with the same arguments in the same order. p1 is cast to u2.r_2 and p2
 * must be a non-null Integer. Each flag word goes through u2.b_2.w, and only the first has bit 0
 * forced on.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.form2.FormFieldViewModel;
import ru.sellenex.api.form.GxFormField;
import ru.sellenex.api.form.GxFormFieldType;

public final class FormListLambda implements Function2 {

    public final int variant;
    public final GxFormFieldType fieldType;
    public final String label;
    public final FormFieldViewModel state;
    public final boolean required;
    public final boolean enabled;
    public final boolean readOnly;
    public final q2.y2_2 options;
    public final boolean multiSelect;
    /**
     * count is a boxed Integer and checked is a boxed Boolean, so either may be null. Both are
     * passed on as they are, without unboxing.
     */
    public final Integer count;
    public final w4.i0_2 scheme;
    public final GxFormField field;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final h2.i1_2 validation;
    public final Function1 onChange;
    public final String hint;
    public final boolean showHint;
    public final boolean expanded;
    public final String placeholder;
    public final boolean visible;
    public final Boolean checked;
    public final h3.r_2 scope;
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;

    /**
     * The parameter order matches the field order, with variant last after the three flag words.
     * Since all four are plain ints, mixing them up at a call site is not caught by the compiler.
     */
    public FormListLambda(GxFormFieldType fieldType, String label, FormFieldViewModel state, boolean required, boolean enabled, boolean readOnly, q2.y2_2 options, boolean multiSelect, Integer count, w4.i0_2 scheme, GxFormField field, Function0 onClick, Function0 onDismiss, h2.i1_2 validation, Function1 onChange, String hint, boolean showHint, boolean expanded, String placeholder, boolean visible, Boolean checked, h3.r_2 scope, int changedFlags, int changedFlags2, int changedFlags3, int variant) {
        this.variant = variant;
        this.fieldType = fieldType;
        this.label = label;
        this.state = state;
        this.required = required;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.options = options;
        this.multiSelect = multiSelect;
        this.count = count;
        this.scheme = scheme;
        this.field = field;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.validation = validation;
        this.onChange = onChange;
        this.hint = hint;
        this.showHint = showHint;
        this.expanded = expanded;
        this.placeholder = placeholder;
        this.visible = visible;
        this.checked = checked;
        this.scope = scope;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        u2.r_2 composer = (u2.r_2) p1;
        // variant never changes after construction, so an instance always calls the same
        // EmptyMarker function.
        switch (variant) {
            case 0:
                ((Integer) p2).intValue();
                // For example, if all three flag words are 8, the inputs to u2.b_2.w are 9, 8 and
                // 8.
                int flags = u2.b_2.w(this.changedFlags | 1);
                int flags2 = u2.b_2.w(this.changedFlags2);
                int flags3 = u2.b_2.w(this.changedFlags3);
                EmptyMarker.FormListField(this.fieldType, this.label, this.state, this.required, this.enabled, this.readOnly, this.options, this.multiSelect, this.count, this.scheme, this.field, this.onClick, this.onDismiss, this.validation, this.onChange, this.hint, this.showHint, this.expanded, this.placeholder, this.visible, this.checked, this.scope, composer, flags, flags2, flags3);
                return Unit.INSTANCE;
            default:
                ((Integer) p2).intValue();
                int flags4 = u2.b_2.w(this.changedFlags | 1);
                int flags5 = u2.b_2.w(this.changedFlags2);
                int flags6 = u2.b_2.w(this.changedFlags3);
                // The secondary renderer receives exactly the same values and flag words as the
                // primary one, so any change to the argument list has to be made in both calls.
                EmptyMarker.SecondaryFormListField(this.fieldType, this.label, this.state, this.required, this.enabled, this.readOnly, this.options, this.multiSelect, this.count, this.scheme, this.field, this.onClick, this.onDismiss, this.validation, this.onChange, this.hint, this.showHint, this.expanded, this.placeholder, this.visible, this.checked, this.scope, composer, flags4, flags5, flags6);
                return Unit.INSTANCE;
        }
    }
}

/*
 * A Function2 that, given a composer, forwards the stored enabled flag, field, label, required
 * flag and FormActionHandler to FormUi.renderFieldHint and returns Unit.
 */
package app.form2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.sellenex.api.form.GxFormField;

public final class FormFieldRow
implements Function2 {
    public final boolean enabled;
    public final GxFormField field;
    public final String label;
    public final boolean required;
    public final FormActionHandler handler;

    public FormFieldRow(boolean enabled, GxFormField gxFormField, String label, boolean required, FormActionHandler formActionHandler, int unused) {
        this.enabled = enabled;
        this.field = gxFormField;
        this.label = label;
        this.required = required;
        this.handler = formActionHandler;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        u2.r_2 composer = (u2.r_2)composerArg;
        ((Number)changedArg).intValue();
        // The value is u2.b_2.w(1) on every call: no changed mask is stored, and the last
        // constructor argument has no effect on it.
        int updatedFlags = u2.b_2.w(1);
        FormUi.renderFieldHint(this.enabled, this.field, this.label, this.required, this.handler, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}

/*
 * Repeats a form field render with captured arguments, choosing by state between
 * FormFieldComposables.renderFormField (state 0) and renderFormFieldItem (any other value). Both
 * calls receive the same background and field view models, form, field, session client, enabled
 * flag, captured composer and fieldStyle. Each also gets the composer passed to invoke.
 */
package app.form3;

import app.form2.FormBackgroundViewModel;
import app.form2.FormFieldViewModel;
import app.runtime.GxSessionClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.sellenex.api.form.GxForm;
import ru.sellenex.api.form.GxFormField;
import androidx.compose.runtime.internal.ComposableLambda;

public final class FormFieldLambda2 implements Function2 {
    public final FormBackgroundViewModel background;
    public final FormFieldViewModel presenter;
    public final GxForm form;
    public final GxFormField field;
    public final GxSessionClient style;
    public final boolean enabled;
    /**
     * This stored h3.r_2 value is forwarded unchanged. It is separate from the composer argument
     * that invoke receives at call time.
     */
    public final h3.r_2 composer;
    public final ComposableLambda fieldStyle;
    public final int changed;
    public final int state;

    public FormFieldLambda2(FormBackgroundViewModel background, FormFieldViewModel presenter, GxForm form, GxFormField field, GxSessionClient style, boolean enabled, h3.r_2 composer, ComposableLambda fieldStyle, int changed, int state) {
        this.state = state;
        this.background = background;
        this.presenter = presenter;
        this.form = form;
        this.field = field;
        this.style = style;
        this.enabled = enabled;
        this.composer = composer;
        this.fieldStyle = fieldStyle;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // state never changes after construction, so one instance always takes the same branch.
        // Both branches OR 1 into changed and pass it through u2.b_2.w before the call.
        switch (this.state) {
            case 0:
                u2.r_2 composer = (u2.r_2) composerArg;
                ((Integer) changedArg).getClass();
                int changedFlags = u2.b_2.w(this.changed | 1);
                FormFieldComposables.renderFormField(this.background, this.presenter, this.form, this.field, this.style, this.enabled, this.composer, this.fieldStyle, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                u2.r_2 itemComposer = (u2.r_2) composerArg;
                ((Integer) changedArg).getClass();
                int itemFlags = u2.b_2.w(this.changed | 1);
                FormFieldComposables.renderFormFieldItem(this.background, this.presenter, this.form, this.field, this.style, this.enabled, this.composer, this.fieldStyle, itemComposer, itemFlags);
                return Unit.INSTANCE;
        }
    }
}

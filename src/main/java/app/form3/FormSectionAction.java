/*
 * Replays one of three composable calls, picked by switchCase: 0 is
 * FormFieldComposables.FieldContent, 1 is renderFormField, and anything else is
 * ButtonComponents.FormSecondaryButton. For cases 0 and 1, the generic fields callback, formState,
 * field and state hold the form view model, field view model, field and content lambda. For the
 * button case, the same fields hold a click callback, a Boolean, a text and a secondary text.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.form2.FormBackgroundViewModel;
import app.form2.FormFieldViewModel;
import ru.sellenex.api.form.GxFormField;
import androidx.compose.runtime.internal.ComposableLambda;

public final class FormSectionAction implements Function2 {
    public final int switchCase;
    public final h3.r_2 modifier;
    public final Object callback;
    public final Object formState;
    public final boolean enabled;
    public final Object field;
    public final Object state;
    public final int changedFlags;

    /**
     * The stored types match only the casts in cases 0 and 1. The default branch casts these same
     * fields to Function0, Boolean and String.
     */
    public FormSectionAction(FormBackgroundViewModel form, FormFieldViewModel fieldState, boolean enabled, GxFormField formField, h3.r_2 modifier, ComposableLambda content, int flags, int switchCase) {
        this.switchCase = switchCase;
        this.callback = form;
        this.formState = fieldState;
        this.enabled = enabled;
        this.field = formField;
        this.modifier = modifier;
        this.state = content;
        this.changedFlags = flags;
    }

    /**
     * Fixes switchCase at 2, which reaches the default branch. bool stays boxed and is cast back
     * to Boolean without unboxing, so a null is passed on to FormSecondaryButton as it is.
     */
    public FormSectionAction(h3.r_2 modifier, Function0 callback, Boolean bool, boolean enabled, String text, String secondaryText, int flags) {
        switchCase = 2;
        this.modifier = modifier;
        this.callback = callback;
        this.formState = bool;
        this.enabled = enabled;
        this.field = text;
        this.state = secondaryText;
        this.changedFlags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // Cases 0 and 1 differ only in which FormFieldComposables method they call; the argument
        // order is the same in both.
        switch (this.switchCase) {
            case 0: {
                FormBackgroundViewModel localForm = (FormBackgroundViewModel) callback;
                FormFieldViewModel localFieldState = (FormFieldViewModel) formState;
                GxFormField localField = (GxFormField) field;
                ComposableLambda localContent = (ComposableLambda) state;
                u2.r_2 composer = (u2.r_2) composerObject;
                ((Integer) changedObject).intValue();
                // In every branch, the last argument is changedFlags with bit 0 set, run through
                // u2.b_2.w, while the changed argument is only unboxed.
                int localIntValue = u2.b_2.w(changedFlags | 1);
                FormFieldComposables.FieldContent(localForm, localFieldState, enabled, localField, modifier, localContent, composer, localIntValue);
                return Unit.INSTANCE;
            }
            case 1: {
                FormBackgroundViewModel localForm = (FormBackgroundViewModel) callback;
                FormFieldViewModel localFieldState = (FormFieldViewModel) formState;
                GxFormField localField = (GxFormField) field;
                ComposableLambda localContent = (ComposableLambda) state;
                u2.r_2 composer = (u2.r_2) composerObject;
                ((Integer) changedObject).intValue();
                int localIntValue = u2.b_2.w(changedFlags | 1);
                FormFieldComposables.renderFormField(localForm, localFieldState, enabled, localField, modifier, localContent, composer, localIntValue);
                return Unit.INSTANCE;
            }
            default: {
                Function0 localCallback = (Function0) callback;
                Boolean localBoolean = (Boolean) formState;
                String localString = (String) field;
                String localSecondaryText = (String) state;
                u2.r_2 composer = (u2.r_2) composerObject;
                ((Integer) changedObject).intValue();
                int localIntValue = u2.b_2.w(changedFlags | 1);
                ButtonComponents.FormSecondaryButton(modifier, localCallback, localBoolean, enabled, localString, localSecondaryText, composer, localIntValue);
                return Unit.INSTANCE;
            }
        }
    }
}

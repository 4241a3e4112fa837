/*
 * Runs one of two no-argument actions, chosen by which constructor built the object. With
 * switchCase 1, it executes the session client's state against a form and field, stores any
 * failure's message in errorState, and then sets the done state through
 * FormFieldComposables.setFlag. With switchCase 0, it resets errorState, clears the field value,
 * may call m3.q_2.b on the submitter for non-date paths, and ends by calling onDone. The shared
 * Object fields hold different types per case, so the casts in invoke depend on switchCase
 * matching the constructor.
 */
package app.form3;

import android.content.Context;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.util2.InvoiceUtils;
import app.formui.CancelChecks;
import app.form2.FormBackgroundViewModel;
import app.form2.FormFieldViewModel;
import app.runtime.GxSessionClient;
import app.ui.components.SettingsComponents;

import ru.sellenex.api.form.GxForm;
import ru.sellenex.api.form.GxFormField;
import ru.sellenex.api.form.GxFormFieldType;
import ru.sellenex.api.form.GxFormParamKeyField;
import ru.sellenex.api.form.dsl.GxDslExtensions;

public final class FormLoadTask implements Function0 {
    public final int switchCase;
    public final Object input; // GxFormFieldType or GxSessionClient
    public final Object value; // q2.y2_2 or Context
    public final Object form; // FormFieldViewModel or GxForm
    public final GxFormField field;
    public final Object submitter; // m3.q_2 or FormBackgroundViewModel
    public final u2.a1_2 errorState;
    public final Object callback; // Function0 or u2.a1_2

    public FormLoadTask(GxSessionClient client, Context context, GxForm gxForm, GxFormField formField, FormBackgroundViewModel formViewModel, u2.a1_2 errorState, u2.a1_2 doneState) {
        this.switchCase = 1;
        this.input = client;
        this.value = context;
        this.form = gxForm;
        this.field = formField;
        this.submitter = formViewModel;
        this.errorState = errorState;
        this.callback = doneState;
    }

    public FormLoadTask(GxFormFieldType type, q2.y2_2 fieldOptions, FormFieldViewModel fieldState, GxFormField formField, m3.q_2 submitter, Function0 onDone, u2.a1_2 errorState) {
        this.switchCase = 0;
        this.input = type;
        this.value = fieldOptions;
        this.form = fieldState;
        this.field = formField;
        this.submitter = submitter;
        this.callback = onDone;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke() {
        Object result;
        int switchCase = this.switchCase;
        Object submitter = this.submitter;
        Object value = this.value;
        u2.a1_2 errorState = this.errorState;
        Object callback = this.callback;
        Object input = this.input;
        switch (switchCase) {
            case 0: {
                GxFormFieldType type = (GxFormFieldType) input;
                q2.y2_2 fieldOptions = (q2.y2_2) value;
                FormFieldViewModel fieldState = (FormFieldViewModel) form;
                GxFormField localField = this.field;
                m3.q_2 localSubmitter = (m3.q_2) submitter;
                Function0 onDone = (Function0) callback;
                // The error state is reset before the value changes, so if an update below throws,
                // it has already been reset.
                errorState.setValue(SettingsComponents.toTextValue(""));
                // A DATE field with non-null options goes through updateDateValue and never
                // touches the submitter. A DATE field with null options takes the generic path
                // below.
                if (type == GxFormFieldType.DATE && fieldOptions != null) {
                    fieldState.updateDateValue(null, fieldOptions);
                } else {
                    fieldState.updateValue(null);
                    String localParamValue = GxDslExtensions.INSTANCE.getParam(localField, GxFormParamKeyField.EDIT_REPLACED_VALUE);
                    // m3.q_2.b runs when EDIT_REPLACED_VALUE is absent or has length 0, and any
                    // longer value skips it. For example, a missing parameter triggers the call,
                    // while a parameter of "x" does not.
                    if (localParamValue != null) {
                        if (localParamValue.length() == 0) {
                            m3.q_2.b(localSubmitter);
                        }
                    } else {
                        m3.q_2.b(localSubmitter);
                    }
                }
                // onDone runs on every path of this case that does not throw, after the value
                // updates.
                onDone.invoke();
                return Unit.INSTANCE;
            }
            default: {
                GxSessionClient client = (GxSessionClient) input;
                Context localContext = (Context) value;
                GxForm localGxForm = (GxForm) form;
                GxFormField localGxFormField = this.field;
                FormBackgroundViewModel localFormBackgroundViewModel = (FormBackgroundViewModel) submitter;
                u2.a1_2 localMutableState = (u2.a1_2) callback;
                // Any Throwable from getState or execute, cancellation included, is captured as a
                // failed Result instead of propagating out of invoke.
                try {
                    Result.Companion companion = Result.Companion;
                    result = Result.constructor_impl(
                            client.getState()
                                    .execute(localContext, localGxForm,
                                            localGxFormField.getId(),
                                    new UploadStartLambda(localFormBackgroundViewModel, localGxFormField, null, 2),
                                    new UploadStartLambda(localFormBackgroundViewModel, localGxFormField, null, 3)));
                } catch (Throwable error) {
                    Result.Companion companion2 = Result.Companion;
                    result = Result.constructor_impl(ResultKt.createFailure(error));
                }

                Throwable exceptionOrNull = Result.exceptionOrNull_impl(result);
                if (exceptionOrNull != null) {
                    u2.a1_2 localMutableState2 = errorState;
                    String errorMessage;
                    // A cancellation stores null in errorState, replacing any earlier message. Any
                    // other error stores the root cause message from InvoiceUtils.rootMessage.
                    if (CancelChecks.
                            isCancellation(exceptionOrNull)) {
                        errorMessage = null;
                    } else {
                        errorMessage = InvoiceUtils.rootMessage(exceptionOrNull);
                    }

                    localMutableState2.setValue(errorMessage);
                }

                // The done flag is set after both success and failure, so code watching it sees
                // completion either way.
                FormFieldComposables.setFlag(localMutableState, true);
                return Unit.INSTANCE;
            }
        }
    }
}

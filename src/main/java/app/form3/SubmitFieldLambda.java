/*
 * Submits one form field through the uploader from the session client's getState2, attaching a
 * PayloadCallbackLambda2 built with variant 1 around the view model and value state. Any Throwable
 * is caught and turned into an error message state, whether it comes from getting the uploader,
 * reading the field id or calling submitField. The launched state is then set true in every case,
 * success or failure.
 */
package app.form3;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.detailcard.SuspendActionLambda;
import app.formui.CancelChecks;
import app.form2.FormFieldViewModel;
import app.runtime.FormFileUploader;
import app.runtime.GxSessionClient;
import app.util2.InvoiceUtils;
import ru.sellenex.api.form.GxForm;
import ru.sellenex.api.form.GxFormField;

public final class SubmitFieldLambda implements Function0 {

    public final GxSessionClient client;

    public final Context context;

    public final GxForm form;

    public final GxFormField field;

    public final FormFieldViewModel viewModel;

    public final u2.r2_2 valueState;

    public final u2.a1_2 errorState;

    public final u2.a1_2 launched;

    public SubmitFieldLambda(GxSessionClient client, Context context, GxForm form, GxFormField field, FormFieldViewModel viewModel, u2.a1_2 valueState, u2.a1_2 errorState, u2.a1_2 launched) {
        this.client = client;
        this.context = context;
        this.form = form;
        this.field = field;
        this.viewModel = viewModel;
        this.valueState = valueState;
        this.errorState = errorState;
        this.launched = launched;
    }

    @Override
    public final Object invoke() {
        GxSessionClient gxSessionClient = this.client;
        Context context = this.context;
        GxForm gxForm = this.form;
        GxFormField gxFormField = this.field;
        FormFieldViewModel formFieldViewModel = this.viewModel;
        u2.r2_2 state = this.valueState;
        // Stays null when submitField returns normally. In that case errorState is left as it was,
        // not cleared.
        Throwable th2 = null;
        try {
            FormFileUploader uploader = gxSessionClient.getState2();
            String id = gxFormField.getId();
            PayloadCallbackLambda2 callback = new PayloadCallbackLambda2(formFieldViewModel, state, null, 1);
            uploader.submitField(context, gxForm, id, new SuspendActionLambda(2, 17, null), callback);
        } catch (Throwable th) {
            th2 = th;
        }
        // Only failures thrown out of the try block during this call reach this point.
        if (th2 != null) {
            // A cancelled submission clears the error instead of showing one
            String message = !CancelChecks.isCancellation(th2) ? InvoiceUtils.rootMessage(th2) : null;
            this.errorState.setValue(message);
        }
        // Runs after both paths, so launched becomes true even when the submission failed.
        this.launched.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}

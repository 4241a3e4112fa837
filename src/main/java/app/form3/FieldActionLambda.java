/*
 * Starts an upload through the uploader returned by the session client's getState2, then marks the
 * launched state true. Variant 0 calls uploadFiles with the field's id and its possible values,
 * and any other variant calls uploadForm with the id only. Each path builds a fresh
 * PayloadCallbackLambda2 around the view model and value state, with a different last argument per
 * path. Each path also builds a SuspendActionLambda that differs only in its second argument.
 */
package app.form3;

import android.content.Context;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.detailcard.SuspendActionLambda;
import app.form2.FormFieldViewModel;
import app.runtime.FormFileUploader;
import app.runtime.GxSessionClient;
import ru.sellenex.api.form.GxForm;
import ru.sellenex.api.form.GxFormField;

public final class FieldActionLambda implements Function0 {

    public final int variant;

    public final GxSessionClient client;

    public final Context context;

    public final GxForm form;

    public final GxFormField field;

    public final FormFieldViewModel viewModel;

    /**
     * Handed to each new callback and not read directly here.
     */
    public final u2.r2_2 valueState;

    public final u2.a1_2 launched;

    public FieldActionLambda(GxSessionClient client, Context context, GxForm form, GxFormField field, FormFieldViewModel viewModel, u2.a1_2 valueState, u2.a1_2 launched, int variant) {
        this.variant = variant;
        this.client = client;
        this.context = context;
        this.form = form;
        this.field = field;
        this.viewModel = viewModel;
        this.valueState = valueState;
        this.launched = launched;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                FormFileUploader uploader = this.client.getState2();
                GxFormField field = this.field;
                String id = field.getId();
                List<String> possibleValues = field.getPossibleValues();
                PayloadCallbackLambda2 callback = new PayloadCallbackLambda2(this.viewModel, this.valueState, null, 0);
                SuspendActionLambda action = new SuspendActionLambda(2, 15, null);
                uploader.uploadFiles(this.context, this.form, id, possibleValues, action, callback);
                // Reached only if uploadFiles returns normally. A thrown exception propagates out
                // of invoke, and launched stays unchanged.
                this.launched.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            default: {
                FormFileUploader uploader = this.client.getState2();
                String id = this.field.getId();
                PayloadCallbackLambda2 callback = new PayloadCallbackLambda2(this.viewModel, this.valueState, null, 2);
                SuspendActionLambda action = new SuspendActionLambda(2, 16, null);
                uploader.uploadForm(this.context, this.form, id, action, callback);
                // As in variant 0, launched is set only once uploadForm returns, and no exception
                // is caught here.
                this.launched.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Wraps another flow. On collect, it wraps the downstream collector in an UploadFilterCollector
 * bound to $form and $field, then collects the upstream $flow into that wrapper. The branches
 * differ in one flag: variant 0 builds the collector with 0, and any other variant with 1, so
 * variant 5 behaves like 1.
 */
package app.form3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlow;

import ru.sellenex.api.form.GxForm;
import ru.sellenex.api.form.GxFormField;

public final class FieldFlowMapper implements Flow {
    public final int variant;

    public final Flow $flow;

    public final GxForm $form;

    public final GxFormField $field;

    public FieldFlowMapper(SharedFlow $flow, GxForm $form, GxFormField $field, int variant) {
        this.variant = variant;
        this.$flow = $flow;
        this.$form = $form;
        this.$field = $field;
    }

    @Override  // kotlinx.coroutines.flow.Flow
    public Object collect(FlowCollector collector, Continuation continuation) {
        switch(this.variant) {
            case 0: {
                GxFormField field = this.$field;
                GxForm form = this.$form;
                UploadFilterCollector filterCollector = new UploadFilterCollector(collector, form, field, 0);
                Object result = this.$flow.collect(filterCollector, continuation);
                // When upstream collection ends without suspending, the result becomes Unit. The
                // COROUTINE_SUSPENDED marker is returned as is, so the caller suspends until
                // collection resumes.
                return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
            }
            default: {
                GxFormField field = this.$field;
                GxForm form = this.$form;
                UploadFilterCollector filterCollector = new UploadFilterCollector(collector, form, field, 1);
                Object result = this.$flow.collect(filterCollector, continuation);
                return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
            }
        }
    }
}

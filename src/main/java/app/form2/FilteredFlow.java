/*
 * Wraps a source Flow so that collection goes through a FieldValueCollector built around the
 * caller's collector and the owning FormFieldViewModel. kind chooses the mode number handed to
 * that collector. The suspension marker is passed back unchanged, and any other result of the
 * source's collect is reported as Unit.
 */
package app.form2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FilteredFlow implements Flow {
    public final Flow source;
    /**
     * Selects the collector mode: 0 gives mode 0, and every other value gives mode 1.
     */
    public final int kind;
    public final FormFieldViewModel owner;

    public FilteredFlow(Flow flow, FormFieldViewModel formFieldViewModel, int i) {
        this.kind = i;
        this.source = flow;
        this.owner = formFieldViewModel;
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (kind) {
            case 0:
                FieldValueCollector fieldValueCollector = new FieldValueCollector(flowCollector, owner, 0);
                Object collect = source.collect(fieldValueCollector, continuation);
                // COROUTINE_SUSPENDED must reach the caller as is so its coroutine can resume
                // later, while a finished collection reports Unit whatever the source returned.
                if (collect != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return Unit.INSTANCE;
                }
                return collect;
            default:
                FieldValueCollector fieldValueCollector2 = new FieldValueCollector(flowCollector, owner, 1);
                Object collect2 = source.collect(fieldValueCollector2, continuation);
                if (collect2 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return Unit.INSTANCE;
                }
                return collect2;
        }
    }
}

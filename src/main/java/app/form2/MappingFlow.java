/*
 * Wraps a Flow so its values pass through a collector chosen by source before they reach the
 * caller's collector. Sources 0, 1, 2 and 3, and any value above 4, wrap the caller in a
 * FormFlowCollector with modes 0, 3, 6, 7 and 8. Each mode carries mapper cast to the type its
 * branch names, and source 4 uses bw.g_2 instead. Collection of downstream then starts, and only
 * the suspension marker is returned unchanged.
 */
package app.form2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import app.runtime.AppRequest;
import app.runtime.GxFormViewModel;

public final class MappingFlow implements Flow {
    /**
     * source is the branch selector, and mapper's runtime type must match that branch. For
     * example, source 1 needs a GxFormViewModel, or the cast throws ClassCastException when
     * collect runs.
     */
    public final int source;
    public final Object mapper;
    /**
     * downstream is the flow actually collected; the caller's collector is the one wrapped.
     */
    public final Flow downstream;

    public MappingFlow(Flow flow, Object obj, int i) {
        this.source = i;
        this.downstream = flow;
        this.mapper = obj;
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        int i = this.source;
        Flow flow = this.downstream;
        switch (i) {
            case 0:
                FormBackgroundViewModel formBackgroundViewModel = (FormBackgroundViewModel) this.mapper;
                FormFlowCollector formFlowCollector = new FormFlowCollector(0, flowCollector, formBackgroundViewModel);
                Object collect = flow.collect(formFlowCollector, continuation);
                // COROUTINE_SUSPENDED is returned as is so the caller suspends until collection
                // resumes, and a finished collection is reported as Unit.
                if (collect != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return Unit.INSTANCE;
                }
                return collect;
            case 1:
                GxFormViewModel gxFormViewModel = (GxFormViewModel) this.mapper;
                FormFlowCollector formFlowCollector2 = new FormFlowCollector(3, flowCollector, gxFormViewModel);
                Object collect2 = flow.collect(formFlowCollector2, continuation);
                if (collect2 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return Unit.INSTANCE;
                }
                return collect2;
            case 2:
                app.reducer.ReducerState reducerState = (app.reducer.ReducerState) this.mapper;
                FormFlowCollector formFlowCollector3 = new FormFlowCollector(6, flowCollector, reducerState);
                Object collect3 = flow.collect(formFlowCollector3, continuation);
                if (collect3 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return Unit.INSTANCE;
                }
                return collect3;
            case 3:
                AppRequest appRequest = (AppRequest) this.mapper;
                FormFlowCollector formFlowCollector4 = new FormFlowCollector(7, flowCollector, appRequest);
                Object collect4 = flow.collect(formFlowCollector4, continuation);
                if (collect4 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return Unit.INSTANCE;
                }
                return collect4;
            case 4:
                // This branch alone wraps with bw.g_2 rather than FormFlowCollector.
                a1.a_2 actionRowHolder = (a1.a_2) this.mapper;
                bw.g_2 switchingFlowCollector = new bw.g_2(flowCollector, actionRowHolder);
                Object collect5 = flow.collect(switchingFlowCollector, continuation);
                if (collect5 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return Unit.INSTANCE;
                }
                return collect5;
            // Every source value other than 0 to 4 lands here and requires an IndexTable mapper.
            default:
                app.toast.IndexTable indexTable = (app.toast.IndexTable) this.mapper;
                FormFlowCollector formFlowCollector5 = new FormFlowCollector(8, flowCollector, indexTable);
                Object collect6 = flow.collect(formFlowCollector5, continuation);
                if (collect6 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return Unit.INSTANCE;
                }
                return collect6;
        }
    }
}

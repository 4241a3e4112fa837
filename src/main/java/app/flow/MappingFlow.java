/*
 * Wraps another flow so that collecting it collects the source through a SwitchingFlowCollector
 * built around the downstream collector. The integer kind, fixed at construction, chooses the mode
 * number given to that collector, while the source and the downstream collector are passed through
 * untouched. collect returns the suspension marker when the source's collect does, and otherwise
 * finishes with Unit. Because the default branch collects the source as another MappingFlow, an
 * instance with a kind outside 0 to 15 can be stacked on another instance, each layer adding its
 * own collector wrapper.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappingFlow implements Flow {
    /**
     * Chooses the collector mode: kinds 0 to 8 map to the same mode number, kinds 9 to 15 map to
     * 11, 13, 14, 15, 16, 18 and 19 in order, and any other value, negatives included, takes the
     * default branch with mode 12.
     */
    public final int kind;
    /**
     * Upstream flow collected once per call to collect; for a kind outside 0 to 15 it must itself
     * be a MappingFlow.
     */
    public final Flow source;

    public MappingFlow(Flow source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    // Each kind wraps the downstream collector with its own collector mode before collecting the source.
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // The switch only computes the mode; every branch then does the same collect-and-return
        // step, so adding a kind means adding a case with its mode number.
        switch (kind) {
            case 0: {
                SwitchingFlowCollector switching = new SwitchingFlowCollector(collector, 0);
                // The continuation is passed straight through, so the source's suspension and
                // resumption belong to the caller's coroutine.
                Object result = source.collect(switching, continuation);
                // If the source returned the COROUTINE_SUSPENDED marker it is returned unchanged
                // so the caller also suspends; any other completed result is replaced by Unit, the
                // value a finished collect yields.
                return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
            }
            case 1: {
                SwitchingFlowCollector switching = new SwitchingFlowCollector(collector, 1);
                Object result = source.collect(switching, continuation);
                return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
            }
            case 2: {
                SwitchingFlowCollector switching = new SwitchingFlowCollector(collector, 2);
                Object result = source.collect(switching, continuation);
                return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
            }
            case 3: {
                SwitchingFlowCollector switching = new SwitchingFlowCollector(collector, 3);
                Object result = source.collect(switching, continuation);
                return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
            }
            case 4: {
                SwitchingFlowCollector switching = new SwitchingFlowCollector(collector, 4);
                Object result = source.collect(switching, continuation);
                return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
            }
            case 5: {
                SwitchingFlowCollector switching = new SwitchingFlowCollector(collector, 5);
                Object result = source.collect(switching, continuation);
                return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
            }
            case 6: {
                SwitchingFlowCollector switching = new SwitchingFlowCollector(collector, 6);
                Object result = source.collect(switching, continuation);
                return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
            }
            case 7: {
                SwitchingFlowCollector switching = new SwitchingFlowCollector(collector, 7);
                Object result = source.collect(switching, continuation);
                return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
            }
            case 8: {
                SwitchingFlowCollector switching = new SwitchingFlowCollector(collector, 8);
                Object result = source.collect(switching, continuation);
                return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
            }
            case 9: {
                // From here the mode no longer equals the kind: for example, kind 9 builds
                // SwitchingFlowCollector(collector, 11), and kind 14 builds mode 18.
                SwitchingFlowCollector switching = new SwitchingFlowCollector(collector, 11);
                Object result = source.collect(switching, continuation);
                return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
            }
            case 10: {
                SwitchingFlowCollector switching = new SwitchingFlowCollector(collector, 13);
                Object result = source.collect(switching, continuation);
                return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
            }
            case 11: {
                SwitchingFlowCollector switching = new SwitchingFlowCollector(collector, 14);
                Object result = source.collect(switching, continuation);
                return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
            }
            case 12: {
                SwitchingFlowCollector switching = new SwitchingFlowCollector(collector, 15);
                Object result = source.collect(switching, continuation);
                return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
            }
            case 13: {
                SwitchingFlowCollector switching = new SwitchingFlowCollector(collector, 16);
                Object result = source.collect(switching, continuation);
                return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
            }
            case 14: {
                SwitchingFlowCollector switching = new SwitchingFlowCollector(collector, 18);
                Object result = source.collect(switching, continuation);
                return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
            }
            case 15: {
                SwitchingFlowCollector switching = new SwitchingFlowCollector(collector, 19);
                Object result = source.collect(switching, continuation);
                return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
            }
            default: {
                // The cast throws ClassCastException unless source is a MappingFlow, whose own
                // kind then picks the next mode; for example, kind 20 over a kind-0 MappingFlow
                // wraps the downstream collector in mode 12, and the inner layer wraps that
                // collector again in mode 0.
                Object result = ((MappingFlow) source).collect(new SwitchingFlowCollector(collector, 12), continuation);
                return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
            }
        }
    }
}

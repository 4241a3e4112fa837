/*
 * Pointer input handler that wraps a new DragLambda in a v1.t2_2 on each invocation and hands it,
 * with the scope and continuation, to v1.a2_2.b. The DragLambda shares this handler's range and
 * its scale and offset holders. The result is normalised so the caller sees either the
 * coroutine-suspended marker, meaning the work resumes later, or Unit.
 */
package app.form3;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class PointerDragHandler implements PointerInputEventHandler {
    public final float minValue;
    public final float maxValue;
    public final u2.a1_2 scale;
    public final u2.a1_2 offset;

    public PointerDragHandler(float minValue, float maxValue, u2.a1_2 scale, u2.a1_2 offset) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.scale = scale;
        this.offset = offset;
    }

    @Override
    public final Object invoke(a4.b0_2 scope, Continuation continuation) {
        DragLambda dragLambda = new DragLambda(this.minValue, this.maxValue, this.scale, this.offset);
        Object result = v1.a2_2.b(scope, new v1.t2_2(dragLambda, null), continuation);
        if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            result = Unit.INSTANCE;
        }
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

}

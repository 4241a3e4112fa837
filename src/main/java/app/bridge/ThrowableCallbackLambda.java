/*
 * Adapts a callback to a one-argument Kotlin function: for every kind, invoke casts its argument
 * to Throwable, discards it, hands the stored callback to hk.b_2.a and returns Unit.
 */
package app.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ThrowableCallbackLambda implements Function1 {
    public final int kind;
    public final kk.a_2 callback;

    public ThrowableCallbackLambda(kk.a_2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                // A non-null argument that is not a Throwable fails here with ClassCastException.
                Throwable error = (Throwable) value;
                hk.b_2.a(callback);
                return Unit.INSTANCE;
            }
            default: {
                Throwable error = (Throwable) value;
                hk.b_2.a(callback);
                return Unit.INSTANCE;
            }
        }
    }
}

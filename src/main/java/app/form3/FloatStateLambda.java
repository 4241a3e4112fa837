/*
 * Returns the current value of source as a Float each time it is invoked. Both branches do the
 * same thing, so state does not change the result, and source must hold a Number.
 */
package app.form3;

import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function0;

public final class FloatStateLambda implements Function0 {
    public final State source;
    public final int state;

    public FloatStateLambda(State source, int state) {
        this.state = state;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.state) {
            case 0:
                return Float.valueOf(((Number) this.source.getValue()).floatValue());
            default:
                return Float.valueOf(((Number) this.source.getValue()).floatValue());
        }
    }
}

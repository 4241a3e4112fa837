package app.chart.legend;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Zero-argument function object that passes one Integer to a stored one-argument callback, sending
 * -1 when negate is set and the stored value otherwise, and returns Unit.
 */
public final class IntArgCallback implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final boolean negate;
    public final int value;

    public IntArgCallback(Function1 callback, boolean negate, int value, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.negate = negate;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // kind picks a case, but every case and any unknown kind do the same thing: with value 3,
        // negate false calls callback(3) and negate true calls callback(-1).
        switch (this.kind) {
            case 0:
            default:
                Integer argOverride = this.negate ? -1 : this.value;
                this.callback.invoke(argOverride);
                return Unit.INSTANCE;
            case 1:
                Integer argOverride2 = this.negate ? -1 : this.value;
                this.callback.invoke(argOverride2);
                return Unit.INSTANCE;
            case 2:
                Integer argOverride3 = this.negate ? -1 : this.value;
                this.callback.invoke(argOverride3);
                return Unit.INSTANCE;
        }
    }
}

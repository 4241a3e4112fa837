package app.form3;

import kotlin.jvm.functions.Function0;

public final class FloatStateLambda implements Function0 {
    public final u2.r2_2 source;
    public final int state;

    public FloatStateLambda(u2.r2_2 source, int state) {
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

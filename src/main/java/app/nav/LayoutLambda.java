/*
 * Wraps a NavFormHostKt.b call as a composable function in one of two modes chosen by the
 * constructor. One mode reads the list from a state holder at call time and runs only when the
 * composer check allows. The other mode passes a fixed list.
 */
package app.nav;

import app.chat.ui.ListHost;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambda;

public final class LayoutLambda implements Function2 {
    // 0 reads the list from a state holder, 1 holds the list itself.
    public final int kind;
    public final ListHost host;
    public final ComposableLambda style;
    public final float weight;
    public final Object state;

    public LayoutLambda(ListHost host, ComposableLambda style, float weight, u2.r2_2 state) {
        this.kind = 0;
        this.host = host;
        this.style = style;
        this.weight = weight;
        this.state = state;
    }

    public LayoutLambda(ListHost host, List state, ComposableLambda style, float weight, int flags) {
        this.kind = 1;
        this.host = host;
        this.state = state;
        this.style = style;
        this.weight = weight;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Object value;
        switch (this.kind) {
            case 0: {
                u2.r2_2 state = (u2.r2_2) this.state;
                u2.r_2 composer = (u2.r_2) obj;
                int intValue = (Integer) obj2;
                // composer.N receives the low bit and whether the low two bits differ from 2, so
                // for Integer 2 it gets 0 and false. When it returns false, Q runs instead of the
                // body.
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    // The list is read from the holder on each invocation, so the call sees its
                    // current value rather than one captured at construction.
                    value = state.getValue();
                    NavFormHostKt.b(this.host, (List) value, this.style, this.weight, composer, 0);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            }
            default: {
                List state = (List) this.state;
                u2.r_2 composer = (u2.r_2) obj;
                ((Integer) obj2).getClass();
                // This mode ignores the incoming Integer and always passes u2.b_2.w(1) as flags.
                int changed = u2.b_2.w(1);
                NavFormHostKt.b(this.host, state, this.style, this.weight, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}

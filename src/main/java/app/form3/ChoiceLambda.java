/*
 * A Function2 that captures a scope, a checked state, a label, a hint, a click callback and a
 * style, and renders one ButtonComponents entry with them. The variant chosen at construction
 * picks the target: 0 calls ContentPanel and any other value calls actionCard. Both branches cast
 * p1 to u2.r_2, pass a flag int from u2.b_2.w and return Unit.INSTANCE.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambda;

public final class ChoiceLambda implements Function2 {
    public final int variant;
    public final h3.r_2 scope;
    public final Boolean checked;
    public final String label;
    public final String hint;
    public final Function0 onClick;
    public final ComposableLambda style;
    public final int changedFlags;

    /**
     * variant is final, so an instance takes the same branch on every invocation.
     */
    public ChoiceLambda(h3.r_2 scope, Boolean checked, String label, String hint, Function0 onClick, ComposableLambda style, int changedFlags, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.checked = checked;
        this.label = label;
        this.hint = hint;
        this.onClick = onClick;
        this.style = style;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                u2.r_2 composer = (u2.r_2) p1;
                ((Integer) p2).intValue();
                // changedFlags | 1 forces bit 0 on before the conversion; for example, a stored 6
                // becomes 7.
                int flags = u2.b_2.w(this.changedFlags | 1);
                ButtonComponents.ContentPanel(this.scope, this.checked, this.label, this.hint, this.onClick, this.style, composer, flags);
                return Unit.INSTANCE;
            default:
                u2.r_2 composer2 = (u2.r_2) p1;
                ((Integer) p2).intValue();
                int flags2 = u2.b_2.w(this.changedFlags | 1);
                ButtonComponents.actionCard(this.scope, this.checked, this.label, this.hint, this.onClick, this.style, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}

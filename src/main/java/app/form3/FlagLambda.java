/*
 * Draws one of three ButtonComponents buttons, chosen by state: 0 picks SbpButton, 1 picks
 * SberButton, and any other value picks PrimaryButton. Each gets the same enabled flag, content
 * lambda and call-time composer.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FlagLambda implements Function2 {
    public final boolean enabled;
    public final Function0 content;
    public final int changed;
    public final int state;

    public FlagLambda(boolean enabled, Function0 content, int changed, int state) {
        this.state = state;
        this.enabled = enabled;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        u2.r_2 composer = (u2.r_2) composerArg;
        ((Integer) changedArg).intValue();
        // state is fixed at construction, so one instance always draws the same kind of button.
        // Each branch ORs 1 into changed and passes the result through u2.b_2.w.
        switch (this.state) {
            case 0:
                int sbpFlags = u2.b_2.w(this.changed | 1);
                ButtonComponents.SbpButton(this.enabled, this.content, composer, sbpFlags);
                return Unit.INSTANCE;
            case 1:
                int sberFlags = u2.b_2.w(this.changed | 1);
                ButtonComponents.SberButton(this.enabled, this.content, composer, sberFlags);
                return Unit.INSTANCE;
            default:
                int primaryFlags = u2.b_2.w(this.changed | 1);
                ButtonComponents.PrimaryButton(this.enabled, this.content, composer, primaryFlags);
                return Unit.INSTANCE;
        }
    }
}

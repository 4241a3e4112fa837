/*
 * Holds every argument for ButtonComponents.ActionButton and repeats that call each time it is
 * invoked with a composer and an Integer. The captured values are final, so every invocation draws
 * the button from the same inputs.
 */
package app.form3;

import ru.sellenex.api.form.GxActionFilling;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionLambda implements Function2 {
    public final GxActionFilling action;
    public final boolean enabled;
    public final String text;
    public final boolean flag;
    public final long seed;
    public final long key;
    public final boolean selected;
    public final String label;
    public final h3.r_2 composer;
    public final Function0 onClick;
    public final int changed;
    public final int changed2;
    public final int flags;

    public ActionLambda(GxActionFilling action, boolean enabled, String text, boolean flag, long seed, long key, boolean selected, String label, h3.r_2 composer, Function0 onClick, int changed, int changed2, int flags) {
        this.action = action;
        this.enabled = enabled;
        this.text = text;
        this.flag = flag;
        this.seed = seed;
        this.key = key;
        this.selected = selected;
        this.label = label;
        this.composer = composer;
        this.onClick = onClick;
        this.changed = changed;
        this.changed2 = changed2;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // composerArg must be a u2.r_2, or this cast throws ClassCastException. The Integer
        // argument after it is only checked by its cast and is not otherwise read.
        u2.r_2 composer = (u2.r_2) composerArg;
        ((Integer) changedArg).getClass();
        // The h3.r_2 composer stored at construction and the composer passed to invoke are
        // separate arguments, and both are forwarded. changed is OR-ed with 1 before it goes
        // through u2.b_2.w. changed2 goes through u2.b_2.w as it is, and flags is passed
        // unchanged.
        ButtonComponents.ActionButton(this.action, this.enabled, this.text, this.flag, this.seed, this.key, this.selected, this.label, this.composer, this.onClick, composer, u2.b_2.w(this.changed | 1), u2.b_2.w(this.changed2), this.flags);
        return Unit.INSTANCE;
    }
}

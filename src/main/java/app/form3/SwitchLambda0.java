/*
 * Serves three call shapes, fixed by the constructor that builds the instance: state 0 calls
 * ButtonComponents.TextLinkButton, state 1 calls ButtonComponents.FormActionButton, and state 2
 * calls ContentSurfaceKt.showContentSurface. The Object fields first, second, third and value hold
 * three strings and a Boolean for states 0 and 1, but a shape, two specs and a content lambda for
 * state 2. invoke casts them back according to state. Every call also receives the callback,
 * captured composer, flag and changed, plus the composer passed to invoke.
 */
package app.form3;

import app.formui.ContentSurfaceKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambda;

public final class SwitchLambda0 implements Function2 {
    public final Function0 callback;
    public final int changed;
    public final boolean flag;
    public final Object first;
    public final Object second;
    public final h3.r_2 composer;
    public final int state;
    public final Object third;
    public final Object value;

    /**
     * Builds state 0. Its parameter order (String, String, String, Function0) differs from the
     * state 1 constructor (String, String, boolean), which keeps the two overloads distinct.
     */
    public SwitchLambda0(String first, String second, String third, Function0 callback, boolean flag, Boolean value, h3.r_2 composer, int changed) {
        this.state = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
        this.flag = flag;
        this.value = value;
        this.composer = composer;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // These casts match the stored values only because the same constructor sets both state
        // and the fields. Casting a state 2 instance's fields as strings would throw
        // ClassCastException.
        switch (this.state) {
            case 0:
                String firstText = (String) this.first;
                String secondText = (String) this.second;
                String thirdText = (String) this.third;
                Boolean checked = (Boolean) this.value;
                u2.r_2 composer = (u2.r_2) composerArg;
                ((Integer) changedArg).getClass();
                ButtonComponents.TextLinkButton(u2.b_2.w(this.changed | 1), this.composer, checked, firstText, secondText, thirdText, this.callback, composer, this.flag);
                return Unit.INSTANCE;
            case 1:
                String firstLabel = (String) this.first;
                String secondLabel = (String) this.second;
                Boolean selected = (Boolean) this.value;
                String thirdLabel = (String) this.third;
                u2.r_2 buttonComposer = (u2.r_2) composerArg;
                ((Integer) changedArg).getClass();
                ButtonComponents.FormActionButton(u2.b_2.w(this.changed | 1), this.composer, selected, firstLabel, secondLabel, thirdLabel, this.callback, buttonComposer, this.flag);
                return Unit.INSTANCE;
            default:
                o3.o0_2 shape = (o3.o0_2) this.first;
                q2.s0_2 spec = (q2.s0_2) this.second;
                q2.t0_2 animationSpec = (q2.t0_2) this.third;
                ComposableLambda content = (ComposableLambda) this.value;
                u2.r_2 surfaceComposer = (u2.r_2) composerArg;
                ((Integer) changedArg).getClass();
                int changedFlags = u2.b_2.w(this.changed | 1);
                ContentSurfaceKt.showContentSurface(this.callback, this.composer, this.flag, shape, spec, animationSpec, content, surfaceComposer, changedFlags);
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds state 1. The four Object fields hold strings and a Boolean here too, so invoke casts
     * them the same way as for state 0.
     */
    public SwitchLambda0(String first, String second, boolean flag, Boolean value, String third, Function0 callback, h3.r_2 composer, int changed) {
        this.state = 1;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.value = value;
        this.third = third;
        this.callback = callback;
        this.composer = composer;
        this.changed = changed;
    }

    /**
     * Builds state 2. It stores shape, spec, animationSpec and content in first, second, third and
     * value, and the default branch casts them back in that order.
     */
    public SwitchLambda0(Function0 callback, h3.r_2 composer, boolean flag, o3.o0_2 shape, q2.s0_2 spec, q2.t0_2 animationSpec, ComposableLambda content, int changed) {
        this.state = 2;
        this.callback = callback;
        this.composer = composer;
        this.flag = flag;
        this.first = shape;
        this.second = spec;
        this.third = animationSpec;
        this.value = content;
        this.changed = changed;
    }
}

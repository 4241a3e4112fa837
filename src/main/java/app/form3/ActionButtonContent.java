/*
 * Wraps a single FormFieldComposables.ActionButton call in a two-argument function object. The
 * constructor captures the button's filling, click handler, enabled and visible flags, modifier,
 * content lambda and changed flags, and invoke replays the call with the composer it is given.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ru.sellenex.api.form.GxActionFilling;
import androidx.compose.runtime.internal.ComposableLambda;

public final class ActionButtonContent implements Function2 {
    public final GxActionFilling filling;
    public final Function0 onClick;
    public final boolean enabled;
    public final h3.r_2 modifier;
    public final boolean visible;
    public final ComposableLambda data;
    public final int changedFlags;

    public ActionButtonContent(GxActionFilling filling, Function0 onClick, boolean enabled, h3.r_2 modifier, boolean visible, ComposableLambda data, int changedFlags) {
        this.filling = filling;
        this.onClick = onClick;
        this.enabled = enabled;
        this.modifier = modifier;
        this.visible = visible;
        this.data = data;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        u2.r_2 composer = (u2.r_2) composerObject;
        ((Integer) changedObject).intValue();
        // The last argument is the stored changedFlags with bit 0 set by the OR and passed through
        // u2.b_2.w. The changed argument of invoke is unboxed, which throws on null or a
        // non-Integer, but its value is not forwarded.
        FormFieldComposables.
        ActionButton(filling, onClick, enabled, modifier,
                visible, data, composer, u2.b_2.
                        w(changedFlags | 1));
        return Unit.INSTANCE;
    }
}

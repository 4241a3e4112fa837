/*
 * A Function2 that keeps the values for one ButtonComponents.ActionButton call and renders that
 * button when it is invoked with a Composer and an Integer. The constructor copies the label,
 * hint, description, flags, GxActionFilling, callback, Modifier and style into final fields.
 * invoke passes them unchanged, in the same order, to ActionButton. It adds the composer and two
 * ints that u2.b_2.w computes, and it returns Unit.INSTANCE.
 */
package app.form3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ru.sellenex.api.form.GxActionFilling;

public final class ActionButtonLambda implements Function2 {
    public final String label;
    public final String hint;
    public final String description;
    public final boolean required;
    public final String placeholder;
    public final GxActionFilling filling;
    public final Boolean checked;
    public final boolean visible;
    public final Function0 onClick;
    public final boolean pressed;
    public final Modifier scope;
    public final ComposableLambda style;
    public final int changedFlags;

    public ActionButtonLambda(String label, String hint, String description, boolean required, String placeholder, GxActionFilling filling, Boolean checked, boolean visible, Function0 onClick, boolean pressed, Modifier scope, ComposableLambda style, int changed, int changedFlags) {
        this.label = label;
        this.hint = hint;
        this.description = description;
        this.required = required;
        this.placeholder = placeholder;
        this.filling = filling;
        this.checked = checked;
        this.visible = visible;
        this.onClick = onClick;
        this.pressed = pressed;
        this.scope = scope;
        this.style = style;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 a non-null Integer, otherwise the cast or the unboxing
        // below throws.
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The first flag word comes from the constant 1 rather than from a field, while the second
        // is derived from changedFlags. Both go in as the last two arguments of ActionButton.
        int flags = u2.b_2.w(1);
        int flags2 = u2.b_2.w(this.changedFlags);
        ButtonComponents.ActionButton(this.label, this.hint, this.description, this.required, this.placeholder, this.filling, this.checked, this.visible, this.onClick, this.pressed, this.scope, this.style, composer, flags, flags2);
        return Unit.INSTANCE;
    }
}

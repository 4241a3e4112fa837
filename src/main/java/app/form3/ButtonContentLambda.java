/*
 * Captures every argument of ButtonComponents.FormFieldRow so that a two-argument callback can
 * draw the row later. invoke takes the composer as its first argument and unboxes the second as an
 * Integer, then discards that value. It then calls FormFieldRow with the stored values in
 * constructor order and returns Unit.INSTANCE.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.form2.FormBackgroundViewModel;
import app.form2.FormFieldViewModel;
import ru.sellenex.api.form.GxActionFilling;
import androidx.compose.runtime.internal.ComposableLambda;

public final class ButtonContentLambda implements Function2 {

    public final FormBackgroundViewModel backgroundViewModel;

    public final FormFieldViewModel viewModel;

    public final h3.r_2 modifier;

    public final Boolean checked;

    public final boolean loading;

    public final String title;

    public final String subtitle;

    public final String icon;

    public final String hint;

    public final boolean fullWidth;

    public final float size;

    public final boolean enabled;

    public final GxActionFilling filling;

    public final Function0 onClick;

    public final boolean compact;

    public final ComposableLambda content;

    /**
     * First flag word. invoke sets its lowest bit before passing it through u2.b_2.w.
     */
    public final int changed;

    /**
     * Second flag word, passed to u2.b_2.w unchanged.
     */
    public final int changed1;

    public ButtonContentLambda(FormBackgroundViewModel backgroundViewModel, FormFieldViewModel viewModel, h3.r_2 modifier, Boolean checked, boolean loading, String title, String subtitle, String icon, String hint, boolean fullWidth, float size, boolean enabled, GxActionFilling filling, Function0 onClick, boolean compact, ComposableLambda content, int changed, int changed1) {
        this.backgroundViewModel = backgroundViewModel;
        this.viewModel = viewModel;
        this.modifier = modifier;
        this.checked = checked;
        this.loading = loading;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.hint = hint;
        this.fullWidth = fullWidth;
        this.size = size;
        this.enabled = enabled;
        this.filling = filling;
        this.onClick = onClick;
        this.compact = compact;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        u2.r_2 composer = (u2.r_2) obj;
        ((Integer) obj2).intValue();
        // For example, a stored changed of 0x30 becomes 0x31 before w is applied. A value whose
        // low bit is already set is unaffected.
        int updateChangedFlags = u2.b_2.w(this.changed | 1);
        int updateChangedFlags2 = u2.b_2.w(this.changed1);
        // Argument order must match FormFieldRow exactly. Several neighbours share a type, such as
        // the String run title, subtitle, icon, hint, so a swap would still compile.
        ButtonComponents.FormFieldRow(this.backgroundViewModel, this.viewModel, this.modifier, this.checked, this.loading, this.title, this.subtitle, this.icon, this.hint, this.fullWidth, this.size, this.enabled, this.filling, this.onClick, this.compact, this.content, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}

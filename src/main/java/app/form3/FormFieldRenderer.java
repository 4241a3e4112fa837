/*
 * Replays FormFieldComposables.renderLabeledActionRow with a stored background and field view
 * model, enabled flag, field, modifier, label and value colors, and a nested composable $action.
 * invoke casts its first argument to Composer and fails unless the second is an Integer. It passes
 * $changed OR 1 through updateChangedFlags as the only flags argument.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.form2.FormBackgroundViewModel;
import app.form2.FormFieldViewModel;
import app.runtime.ComposeUtils;
import app.runtime.Composer;
import app.ui.Modifier;
import ru.sellenex.api.form.GxFormField;

public final class FormFieldRenderer implements Function2 {
    public final FormBackgroundViewModel $background;

    public final FormFieldViewModel $viewModel;

    public final boolean $enabled;

    public final GxFormField $field;

    public final Modifier $modifier;

    public final long $labelColor;

    public final long $valueColor;

    /**
     * A two-argument function handed on untouched; this class never invokes it.
     */
    public final Function2 $action;

    public final int $changed;

    public FormFieldRenderer(FormBackgroundViewModel $background, FormFieldViewModel $viewModel, boolean $enabled, GxFormField $field, Modifier $modifier, long $labelColor, long $valueColor, Function2 $action, int $changed) {
        this.$background = $background;
        this.$viewModel = $viewModel;
        this.$enabled = $enabled;
        this.$field = $field;
        this.$modifier = $modifier;
        this.$labelColor = $labelColor;
        this.$valueColor = $valueColor;
        this.$action = $action;
        this.$changed = $changed;
    }

    @Override  // kotlin.jvm.functions.Function2
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        int flags = ComposeUtils.updateChangedFlags(this.$changed | 1);
        FormFieldComposables.renderLabeledActionRow(this.$background, this.$viewModel, this.$enabled, this.$field, this.$modifier, this.$labelColor, this.$valueColor, this.$action, composer, flags);
        return Unit.INSTANCE;
    }
}

/*
 * Captures the sixteen values and two change masks of
 * FormFieldComposables.RenderFormFieldWithLabel so that labeled field can be redrawn alone with a
 * new Composer. invoke casts its first argument and demands an Integer second. It turns $changed
 * with bit 1 set, and $changed1 unchanged, into flags through updateChangedFlags, then repeats the
 * call.
 */
package app.form3;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.compose.lambda.ComposableLambda;
import app.form2.FormBackgroundViewModel;
import app.form2.FormFieldViewModel;
import app.runtime.ComposeUtils;
import app.runtime.Composer;
import app.ui.Modifier;
import ru.sellenex.api.form.GxFormField;

public final class InputFieldRenderer implements Function2 {
    /**
     * Untyped item, passed on first with no cast.
     */
    public final Object $item;

    public final Modifier $modifier;

    public final String $title;

    /**
     * Comes right after $title, matching the parameter order of RenderFormFieldWithLabel;
     * FieldRenderer puts it later.
     */
    public final FormBackgroundViewModel $background;

    public final GxFormField $field;

    public final String $value;

    public final String $hint;

    public final boolean $required;

    public final String $error;

    public final boolean $enabled;

    public final boolean $focused;

    public final boolean $showTitle;

    public final boolean $last;

    public final FormFieldViewModel $viewModel;

    public final List $options;

    public final ComposableLambda $content;

    public final int $changed;

    /**
     * Second mask; no extra bit is added before updateChangedFlags.
     */
    public final int $changed1;

    public InputFieldRenderer(Object $item, Modifier $modifier, String $title, FormBackgroundViewModel $background, GxFormField $field, String $value, String $hint, boolean $required, String $error, boolean $enabled, boolean $focused, boolean $showTitle, boolean $last, FormFieldViewModel $viewModel, List $options, ComposableLambda $content, int $changed, int $changed1) {
        this.$item = $item;
        this.$modifier = $modifier;
        this.$title = $title;
        this.$background = $background;
        this.$field = $field;
        this.$value = $value;
        this.$hint = $hint;
        this.$required = $required;
        this.$error = $error;
        this.$enabled = $enabled;
        this.$focused = $focused;
        this.$showTitle = $showTitle;
        this.$last = $last;
        this.$viewModel = $viewModel;
        this.$options = $options;
        this.$content = $content;
        this.$changed = $changed;
        this.$changed1 = $changed1;
    }

    @Override  // kotlin.jvm.functions.Function2
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        int flags = ComposeUtils.updateChangedFlags(this.$changed | 1);
        int flags1 = ComposeUtils.updateChangedFlags(this.$changed1);
        // No expanded flag is passed here, unlike RenderFormField in FieldRenderer.
        FormFieldComposables.RenderFormFieldWithLabel(this.$item, this.$modifier, this.$title, this.$background, this.$field, this.$value, this.$hint, this.$required, this.$error, this.$enabled, this.$focused, this.$showTitle, this.$last, this.$viewModel, this.$options, this.$content, composer, flags, flags1);
        return Unit.INSTANCE;
    }
}

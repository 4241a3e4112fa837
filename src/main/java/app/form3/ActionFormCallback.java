/*
 * One class serves two deferred composable calls. The first constructor records a pay action for
 * ButtonComponents.FieldPayAction and sets variant 0. The second records a form field with its
 * background and view model for ButtonComponents.renderFormField and sets variant 1. Three
 * Object-typed fields are shared by both shapes, so invoke must cast them back to whatever its
 * variant stored. Each branch casts the Composer, checks that the second argument is an Integer,
 * sets bit 1 on $changed through updateChangedFlags and returns Unit.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.compose.lambda.ComposableLambda;
import app.form2.FormBackgroundViewModel;
import app.form2.FormFieldViewModel;
import app.runtime.ComposeUtils;
import app.runtime.Composer;
import app.ui.Modifier;
import ru.sellenex.api.form.GxActionPay;
import ru.sellenex.api.form.GxActionStyle;
import ru.sellenex.api.form.GxFormField;

public final class ActionFormCallback implements Function2 {
    // 0 renders a pay action, any other value a regular form field
    public final int variant;

    /**
     * Passed first to both targets as is, with no cast.
     */
    public final Object $item;

    // GxActionPay for variant 0, FormBackgroundViewModel otherwise
    public final Object $source;

    public final GxFormField $field;

    // String for variant 0, FormFieldViewModel otherwise
    public final Object $detail;

    public final boolean $enabled;

    public final Modifier $modifier;

    public final boolean $highlighted;

    public final Function0 $onClick;

    // GxActionStyle for variant 0, Function0 otherwise
    public final Object $option;

    public final ComposableLambda $content;

    public final int $changed;

    /**
     * Puts $pay in $source, $label in $detail and $style in $option; the casts in invoke's variant
     * 0 branch rely on exactly this layout.
     */
    public ActionFormCallback(Object $item, GxFormField $field, GxActionPay $pay, String $label, boolean $enabled, boolean $highlighted, GxActionStyle $style, Function0 $onClick, Modifier $modifier, ComposableLambda $content, int $changed) {
        this.variant = 0;
        this.$item = $item;
        this.$field = $field;
        this.$source = $pay;
        this.$detail = $label;
        this.$enabled = $enabled;
        this.$highlighted = $highlighted;
        this.$option = $style;
        this.$onClick = $onClick;
        this.$modifier = $modifier;
        this.$content = $content;
        this.$changed = $changed;
    }

    /**
     * Puts $background in $source, $viewModel in $detail and $onAction in $option, while $onClick
     * keeps its own field; invoke's default branch reads them back in that form.
     */
    public ActionFormCallback(Object $item, FormBackgroundViewModel $background, GxFormField $field, FormFieldViewModel $viewModel, boolean $enabled, Modifier $modifier, boolean $highlighted, Function0 $onClick, Function0 $onAction, ComposableLambda $content, int $changed) {
        this.variant = 1;
        this.$item = $item;
        this.$source = $background;
        this.$field = $field;
        this.$detail = $viewModel;
        this.$enabled = $enabled;
        this.$modifier = $modifier;
        this.$highlighted = $highlighted;
        this.$onClick = $onClick;
        this.$option = $onAction;
        this.$content = $content;
        this.$changed = $changed;
    }

    @Override  // kotlin.jvm.functions.Function2
    public Object invoke(Object p1, Object p2) {
        // Only the two constructors set variant, to 0 or 1, so the default branch is the form
        // field case.
        switch(this.variant) {
            case 0: {
                GxActionPay pay = (GxActionPay) this.$source;
                String label = (String) this.$detail;
                GxActionStyle style = (GxActionStyle) this.$option;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int flags = ComposeUtils.updateChangedFlags(this.$changed | 1);
                // Arguments follow FieldPayAction's order, not the constructor's: field, pay and
                // label come before the two booleans.
                ButtonComponents.FieldPayAction(this.$item, this.$field, pay, label, this.$enabled, this.$highlighted, style, this.$onClick, this.$modifier, this.$content, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                FormBackgroundViewModel background = (FormBackgroundViewModel) this.$source;
                FormFieldViewModel viewModel = (FormFieldViewModel) this.$detail;
                Function0 onAction = (Function0) this.$option;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int flags = ComposeUtils.updateChangedFlags(this.$changed | 1);
                // Here $onClick and the unpacked onAction are passed side by side as two separate
                // handlers.
                ButtonComponents.renderFormField(this.$item, background, this.$field, viewModel, this.$enabled, this.$modifier, this.$highlighted, this.$onClick, onAction, this.$content, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}

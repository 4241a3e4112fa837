/*
 * Turns a Boolean into one of two String options and feeds it to $viewModel.onInput.
 */
package app.form3;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.form2.FormFieldViewModel;

public final class OptionSelectListener implements Function1 {
    public final int variant;

    public final FormFieldViewModel $viewModel;

    public final List $options;

    public OptionSelectListener(FormFieldViewModel $viewModel, List $options, int variant) {
        this.variant = variant;
        this.$viewModel = $viewModel;
        this.$options = $options;
    }

    @Override  // kotlin.jvm.functions.Function1
    public Object invoke(Object p1) {
        int variant = this.variant;
        int checked = ((Boolean) p1).booleanValue() ? 1 : 0;
        // true picks the first option, false the second
        switch(variant) {
            case 0: {
                // checked ^ 1 maps true (1) to index 0 and false (0) to index 1, so $options needs
                // at least two String entries, or get or the cast throws.
                String option = (String) this.$options.get(checked ^ 1);
                this.$viewModel.onInput(option);
                return Unit.INSTANCE;
            }
            case 1: {
                String option = (String) this.$options.get(checked ^ 1);
                this.$viewModel.onInput(option);
                return Unit.INSTANCE;
            }
            default: {
                String option = (String) this.$options.get(checked ^ 1);
                this.$viewModel.onInput(option);
                return Unit.INSTANCE;
            }
        }
    }
}

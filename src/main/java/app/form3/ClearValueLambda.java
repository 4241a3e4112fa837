/*
 * Callback that sends its stored value to the view model's onInput, but only while enabledState
 * reads true and readOnly is false.
 */
package app.form3;

import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.form2.FormFieldViewModel;

public final class ClearValueLambda implements Function0 {

    public final int variant;

    public final boolean readOnly;

    public final FormFieldViewModel viewModel;

    public final String value;

    /**
     * Read on every invoke, not at construction, so the state's value at call time decides whether
     * input goes through. A null value would fail when unboxed.
     */
    public final State enabledState;

    public ClearValueLambda(boolean readOnly, FormFieldViewModel viewModel, String value, State enabledState, int variant) {
        this.variant = variant;
        this.readOnly = readOnly;
        this.viewModel = viewModel;
        this.value = value;
        this.enabledState = enabledState;
    }

    @Override
    public final Object invoke() {
        // Both branches run the same check and call, so variant does not change behavior.
        switch (this.variant) {
            case 0:
                if ((Boolean) this.enabledState.getValue() && !this.readOnly) {
                    this.viewModel.onInput(this.value);
                }
                return Unit.INSTANCE;
            default:
                if ((Boolean) this.enabledState.getValue() && !this.readOnly) {
                    this.viewModel.onInput(this.value);
                }
                return Unit.INSTANCE;
        }
    }
}

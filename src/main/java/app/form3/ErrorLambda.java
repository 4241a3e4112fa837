/*
 * Decides what a field's view model receives when invoked. Nothing happens unless state reads true
 * and skip is false. In that case onInput gets null when the field is both enabled and active, and
 * the stored message otherwise.
 */
package app.form3;

import androidx.compose.runtime.State;
import app.form2.FormFieldViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ErrorLambda implements Function0 {
    public final boolean skip;
    public final boolean enabled;
    public final boolean active;
    public final FormFieldViewModel presenter;
    public final String message;
    public final State state;

    public ErrorLambda(boolean skip, boolean enabled, boolean active, FormFieldViewModel presenter, String message, State state) {
        this.skip = skip;
        this.enabled = enabled;
        this.active = active;
        this.presenter = presenter;
        this.message = message;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // state must hold a Boolean. A value of any other type makes this cast throw.
        if (((Boolean) this.state.getValue()).booleanValue() && !this.skip) {
            boolean enabled = this.enabled;
            FormFieldViewModel presenter = this.presenter;
            // Example: enabled true with active false still sends the message.
            if (enabled && this.active) {
                presenter.onInput(null);
            } else {
                presenter.onInput(this.message);
            }
        }
        return Unit.INSTANCE;
    }
}

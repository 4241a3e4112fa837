/*
 * A Function0 that writes its captured text into a MutableState when invoked, so readers of that
 * state see the new value. Every variant ends in the same setValue call, and the result is
 * Unit.INSTANCE.
 */
package app.form3;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetTextAction implements Function0 {

    public final int variant;
    public final String text;
    public final MutableState textState;

    public SetTextAction(String text, MutableState textState, int variant) {
        this.variant = variant;
        this.text = text;
        this.textState = textState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // text is stored as it is, including null, because the raw MutableState accepts
                // any Object.
                this.textState.setValue(this.text);
                break;
            default:
                this.textState.setValue(this.text);
                break;
        }
        return Unit.INSTANCE;
    }
}

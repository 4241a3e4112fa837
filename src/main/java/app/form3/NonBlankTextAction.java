/*
 * A Function0 that does nothing unless condition is true. When it is true, it calls onText with
 * text if text is non-null and has at least one character, and otherwise calls onEmpty. It returns
 * Unit.INSTANCE in every case.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NonBlankTextAction implements Function0 {

    public final boolean condition;
    public final String text;
    public final Function0 onEmpty;
    public final Function1 onText;

    public NonBlankTextAction(boolean condition, String text, Function0 onEmpty, Function1 onText) {
        this.condition = condition;
        this.text = text;
        this.onEmpty = onEmpty;
        this.onText = onText;
    }

    @Override
    public final Object invoke() {
        if (this.condition) {
            String value = this.text;
            // Only null and zero length count as empty here; a string made of spaces still goes to
            // onText.
            if (value != null && value.length() != 0) {
                this.onText.invoke(value);
            } else {
                this.onEmpty.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}

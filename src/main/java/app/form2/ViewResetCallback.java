/*
 * Calls reset on its CalculatorHolder and returns Unit. All kind values, including those outside 0
 * to 2, take the same path.
 */
package app.form2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewResetCallback implements Function0 {
    public final CalculatorHolder owner;
    public final int kind;

    public ViewResetCallback(CalculatorHolder calculatorHolder, int i) {
        this.kind = i;
        owner = calculatorHolder;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                owner.reset();
                return Unit.INSTANCE;
            case 1:
                owner.reset();
                return Unit.INSTANCE;
            case 2:
                owner.reset();
                return Unit.INSTANCE;
            default:
                owner.reset();
                return Unit.INSTANCE;
        }
    }
}

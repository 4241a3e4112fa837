/*
 * Replays one ButtonComponents.PossibleValueSelector call with the title, subtitle, item list,
 * click handler and value-change handler captured at construction. switchCase is stored and
 * switched on, but every branch, 0 to 2 and the default, makes the same call with the same
 * arguments, so its value does not change the outcome.
 */
package app.form3;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FormRenderAction implements Function2 {
    /**
     * Any int is accepted; no value of switchCase causes a failure.
     */
    public final int switchCase;
    public final String title;
    public final String subtitle;
    public final List items;
    public final Function0 onClick;
    public final Function1 onValueChange;
    public final int flags;

    /**
     * No argument is checked, and items is stored as the given List reference and passed on as it
     * is.
     */
    public FormRenderAction(String title, String subtitle, List items, Function0 onClick, Function1 onValueChange, int flags, int switchCase) {
        this.switchCase = switchCase;
        this.title = title;
        this.subtitle = subtitle;
        this.items = items;
        this.onClick = onClick;
        this.onValueChange = onValueChange;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.switchCase) {
            case 0: {
                u2.r_2 composer = (u2.r_2) composerObject;
                ((Integer) changedObject).intValue();
                // flags with bit 0 set goes through u2.b_2.w as the last argument. The changed
                // argument is only unboxed, which throws on null or a non-Integer.
                int localIntValue = u2.b_2.w(this.flags | 1);
                ButtonComponents.PossibleValueSelector(title, subtitle, items, onClick, onValueChange, composer, localIntValue);
                return Unit.INSTANCE;
            }
            case 1: {
                u2.r_2 composer = (u2.r_2) composerObject;
                ((Integer) changedObject).intValue();
                int localIntValue = u2.b_2.w(this.flags | 1);
                ButtonComponents.PossibleValueSelector(title, subtitle, items, onClick, onValueChange, composer, localIntValue);
                return Unit.INSTANCE;
            }
            case 2: {
                u2.r_2 composer = (u2.r_2) composerObject;
                ((Integer) changedObject).intValue();
                int localIntValue = u2.b_2.w(this.flags | 1);
                ButtonComponents.PossibleValueSelector(title, subtitle, items, onClick, onValueChange, composer, localIntValue);
                return Unit.INSTANCE;
            }
            default: {
                u2.r_2 composer = (u2.r_2) composerObject;
                ((Integer) changedObject).intValue();
                int localIntValue = u2.b_2.w(this.flags | 1);
                ButtonComponents.PossibleValueSelector(title, subtitle, items, onClick, onValueChange, composer, localIntValue);
                return Unit.INSTANCE;
            }
        }
    }
}

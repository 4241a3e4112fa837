/*
 * Maps each GxActionFilling constant to a fixed case number by its ordinal, FILLED 1, ELEVATED 2,
 * OUTLINED 3 and TEXT 4, for switches over that enum.
 */
package app.form3;

import ru.sellenex.api.form.GxActionFilling;

public abstract class ActionFillingSwitchMap {
    public static final int[] $SwitchMap$ru$sellenex$api$form$GxActionFilling;

    static {
        int[] mapping = new int[GxActionFilling.values().length];
        // Each assignment has its own try, so a constant missing at run time raises
        // NoSuchFieldError, is skipped and leaves its slot at the default 0.
        try {
            mapping[GxActionFilling.FILLED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[GxActionFilling.ELEVATED.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            mapping[GxActionFilling.OUTLINED.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            mapping[GxActionFilling.TEXT.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$ru$sellenex$api$form$GxActionFilling = mapping;
    }
}

/*
 * Holds a table from each enum constant's ordinal to a small case number, with SAVE 1, LOAD 2,
 * COMMON 3 and DEFAULT 4, for use in switch statements. Constants not listed keep 0.
 */
package app.form5;

import ru.sellenex.api.form.GxOnDeviceValue;

public abstract class GxOnDeviceValueMapping {
    public static final int[] $SwitchMap$ru$sellenex$api$form$GxOnDeviceValue;

    static {
        int[] mapping = new int[GxOnDeviceValue.values().length];
        // Each entry is guarded on its own, so a constant missing at run time only leaves its slot
        // at 0.
        try {
            mapping[GxOnDeviceValue.SAVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[GxOnDeviceValue.LOAD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[GxOnDeviceValue.COMMON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[GxOnDeviceValue.DEFAULT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ru$sellenex$api$form$GxOnDeviceValue = mapping;
    }
}

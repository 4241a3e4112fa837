/*
 * Maps each GxSignMode ordinal to a case number from 1 to 5 for switches over that enum, and any
 * ordinal not listed stays 0.
 */
package app.form2;

import ru.sellenex.api.form.GxSignMode;

// Ordinal-to-case table for switch statements over GxSignMode.
public abstract class GxSignModeSwitchMap {
    public static final int[] $SwitchMap$ru$sellenex$api$form$GxSignMode;

    static {
        // The array is sized from the enum's values at run time. Each entry catches
        // NoSuchFieldError, so a constant missing at run time leaves its slot 0 instead of failing
        // class initialization.
        int[] modes = new int[GxSignMode.values().length];
        try {
            modes[GxSignMode.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modes[GxSignMode.ALL_FORM_AS_JSON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            modes[GxSignMode.SIGNING_AS_JSON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            modes[GxSignMode.SIGNING_AS_MD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            modes[GxSignMode.REQUEST_SIGNING_TEXT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ru$sellenex$api$form$GxSignMode = modes;
    }
}

/*
 * Builds two ordinal-indexed lookups for switch statements: one for GxBackground with cases 1 to
 * 4, and one for GxLineStyle with cases 1 to 9. Each array is sized from values(), so any ordinal
 * is in range, and unlisted constants keep 0. Every store has its own NoSuchFieldError handler, so
 * a constant absent from the enum at run time leaves only its own entry at 0.
 */
package app.form2;

import ru.sellenex.api.form.GxBackground;
import ru.sellenex.api.form.GxLineStyle;

/**
 * Таблицы соответствия ordinal → номер ветки для switch по GxBackground и GxLineStyle.
 */
public abstract class FormSwitchMaps {
    public static final int[] $SwitchMap$ru$sellenex$api$form$GxBackground;
    /**
     * Example: START maps to 1 and START_END to 9, so a switch on line style sees nine numbered
     * cases.
     */
    public static final int[] $SwitchMap$ru$sellenex$api$form$GxLineStyle;

    static {
        int[] backgroundMap = new int[GxBackground.values().length];
        try {
            backgroundMap[GxBackground.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            backgroundMap[GxBackground.PRIMARY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            backgroundMap[GxBackground.SECONDARY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            backgroundMap[GxBackground.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ru$sellenex$api$form$GxBackground = backgroundMap;
        // Both tables are filled in the same static initializer, so class initialization completes
        // each of them before any other class can read them.
        int[] lineStyleMap = new int[GxLineStyle.values().length];
        try {
            lineStyleMap[GxLineStyle.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            lineStyleMap[GxLineStyle.END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            lineStyleMap[GxLineStyle.FIXED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            lineStyleMap[GxLineStyle.LAZY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            lineStyleMap[GxLineStyle.CENTERED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            lineStyleMap[GxLineStyle.CENTERED_EVENLY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            lineStyleMap[GxLineStyle.FLOW.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            lineStyleMap[GxLineStyle.LAZY_REVERSED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            lineStyleMap[GxLineStyle.START_END.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ru$sellenex$api$form$GxLineStyle = lineStyleMap;
    }
}

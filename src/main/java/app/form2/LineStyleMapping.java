/*
 * Fills two int arrays once, at class initialization, both indexed by enum ordinal: the
 * GxLineStyle constants map to 1 through 9, and GxLineFilling.ELEVATED maps to 1. Each assignment
 * sits in its own try block, so a constant absent from the enum at run time leaves its slot 0
 * without stopping the rest.
 */
package app.form2;

import ru.sellenex.api.form.GxLineFilling;
import ru.sellenex.api.form.GxLineStyle;

// Ordinal lookup tables for switching on line styles and fillings.
public abstract class LineStyleMapping {
    public static final int[] $SwitchMap$ru$sellenex$api$form$GxLineStyle;
    public static final int[] $SwitchMap$ru$sellenex$api$form$GxLineFilling;

    static {
        // Sized from values().length, so every GxLineStyle ordinal has a slot; for example, the
        // slot at LAZY_REVERSED.ordinal() holds 5, whatever its position in the enum.
        int[] lineStyles = new int[GxLineStyle.values().length];
        try {
            lineStyles[GxLineStyle.FIXED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            lineStyles[GxLineStyle.CENTERED_EVENLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            lineStyles[GxLineStyle.CENTERED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            lineStyles[GxLineStyle.LAZY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            lineStyles[GxLineStyle.LAZY_REVERSED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            lineStyles[GxLineStyle.FLOW.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            lineStyles[GxLineStyle.START.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            lineStyles[GxLineStyle.END.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            lineStyles[GxLineStyle.START_END.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ru$sellenex$api$form$GxLineStyle = lineStyles;
        // Only ELEVATED is mapped, so every other GxLineFilling ordinal reads 0.
        int[] lineFillings = new int[GxLineFilling.values().length];
        try {
            lineFillings[GxLineFilling.ELEVATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ru$sellenex$api$form$GxLineFilling = lineFillings;
    }

    public LineStyleMapping() {
    }
}

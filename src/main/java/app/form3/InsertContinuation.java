/*
 * Fills, once when the class initializes, three int arrays that turn GxActionStyle, GxActionPay
 * and GxActionFilling constants into small case numbers. Listed constants get 1, 2, 3 and so on in
 * listing order. Any constant not listed keeps the array default of 0.
 */
package app.form3;

import ru.sellenex.api.form.GxActionFilling;
import ru.sellenex.api.form.GxActionPay;
import ru.sellenex.api.form.GxActionStyle;

// Ordinal lookup tables for switches over the form action enums
public abstract class InsertContinuation {
    public static final int[] $SwitchMap$ru$sellenex$api$form$GxActionStyle;
    public static final int[] $SwitchMap$ru$sellenex$api$form$GxActionPay;
    public static final int[] $SwitchMap$ru$sellenex$api$form$GxActionFilling;

    static {
        // Sized from values().length at run time, so every ordinal of the enum fits. For example,
        // SIMPLE maps to 1 and CIRCLE to 2, wherever their ordinals fall.
        int[] styles = new int[GxActionStyle.values().length];
        // Each store is wrapped on its own. A constant missing from the enum at run time raises a
        // NoSuchFieldError that is swallowed, and the other entries are still filled.
        try {
            styles[GxActionStyle.SIMPLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            styles[GxActionStyle.CIRCLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ru$sellenex$api$form$GxActionStyle = styles;
        int[] pays = new int[GxActionPay.values().length];
        try {
            pays[GxActionPay.Default.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            pays[GxActionPay.SberPay.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            pays[GxActionPay.YandexPay.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            pays[GxActionPay.SbpPay.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ru$sellenex$api$form$GxActionPay = pays;
        int[] fillings = new int[GxActionFilling.values().length];
        try {
            fillings[GxActionFilling.FILLED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fillings[GxActionFilling.ELEVATED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            fillings[GxActionFilling.OUTLINED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            fillings[GxActionFilling.TEXT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ru$sellenex$api$form$GxActionFilling = fillings;
    }
}

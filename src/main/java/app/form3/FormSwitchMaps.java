/*
 * Builds two lookup tables once, at class initialisation, that turn an enum ordinal into a small
 * case number for switches over GxLabelDirection and GxFormValue.
 */
package app.form3;

import ru.sellenex.api.form.GxFormValue;
import ru.sellenex.api.form.GxLabelDirection;

public abstract class FormSwitchMaps {
    public static final int[] $SwitchMap$ru$sellenex$api$form$GxLabelDirection;
    public static final int[] $SwitchMap$ru$sellenex$api$form$GxFormValue;

    static {
        // Sized to the enum's constant count at run time, so ordinals not listed below stay 0;
        // Right maps to 1 and Left to 2.
        int[] labelDirections = new int[GxLabelDirection.values().length];
        // Each assignment sits in its own try, so a constant missing from the enum at run time
        // leaves its slot at 0 instead of failing class initialisation.
        try {
            labelDirections[GxLabelDirection.Right.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            labelDirections[GxLabelDirection.Left.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ru$sellenex$api$form$GxLabelDirection = labelDirections;
        // Same scheme for the five value kinds, numbered 1 to 5 from METER to PLAIN.
        int[] formValues = new int[GxFormValue.values().length];
        try {
            formValues[GxFormValue.METER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            formValues[GxFormValue.MARKDOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            formValues[GxFormValue.HTML.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            formValues[GxFormValue.MONOSPACE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            formValues[GxFormValue.PLAIN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ru$sellenex$api$form$GxFormValue = formValues;
    }
}

/*
 * Builds two int arrays once, at class initialization, both indexed by enum ordinal. One gives the
 * GxFormFieldType constants the case numbers 1 to 12; the other gives GxFormValidateAction.VISIBLE
 * 1 and ENABLE 2. Each slot is filled in its own try block, so a constant missing from the enum at
 * run time leaves its slot at 0 instead of aborting initialization.
 */
package app.form2;

import ru.sellenex.api.form.GxFormFieldType;
import ru.sellenex.api.form.GxFormValidateAction;

// Ordinal lookup tables for switching on form field types and validate actions.
public abstract class FormFieldTypeMapping {
    public static final int[] $SwitchMap$ru$sellenex$api$form$GxFormFieldType;
    public static final int[] $SwitchMap$ru$sellenex$api$form$GxFormValidateAction;

    static {
        // Sized from values().length so every ordinal of the runtime enum has a slot; any constant
        // not named below stays 0.
        int[] fieldTypes = new int[GxFormFieldType.values().length];
        try {
            fieldTypes[GxFormFieldType.NUMBER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypes[GxFormFieldType.PHONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypes[GxFormFieldType.LABEL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypes[GxFormFieldType.LIST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // Example: the slot at DATE.ordinal() holds 5, whatever position DATE has in the enum.
            fieldTypes[GxFormFieldType.DATE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypes[GxFormFieldType.TEXT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypes[GxFormFieldType.WARNING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypes[GxFormFieldType.HEADER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypes[GxFormFieldType.DIVIDER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypes[GxFormFieldType.ACTION.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypes[GxFormFieldType.NAVIGATION.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypes[GxFormFieldType.FILE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ru$sellenex$api$form$GxFormFieldType = fieldTypes;
        // Same scheme; only VISIBLE and ENABLE are mapped, so every other GxFormValidateAction
        // ordinal reads 0.
        int[] validateActions = new int[GxFormValidateAction.values().length];
        try {
            validateActions[GxFormValidateAction.VISIBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            validateActions[GxFormValidateAction.ENABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ru$sellenex$api$form$GxFormValidateAction = validateActions;
    }

    public FormFieldTypeMapping() {
    }
}

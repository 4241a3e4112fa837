/*
 * Builds a lookup from GxFormFieldType ordinal to the case numbers 1 to 12, for switch statements
 * on that enum. The array is sized from values(), so every ordinal falls inside it, and any
 * constant not listed keeps 0, which matches no numbered case. Each store sits in its own try
 * block. If a constant is missing from the enum at run time, NoSuchFieldError leaves only that
 * entry at 0 while the others are still filled.
 */
package app.form2;

import ru.sellenex.api.form.GxFormFieldType;

/**
 * Таблица соответствия ordinal → номер ветки для switch по GxFormFieldType.
 */
public abstract class FormFieldTypeSwitchMap {
    /**
     * Example: if LIST had ordinal 6, entry 6 would hold 7, and a switch reading it would take
     * case 7.
     */
    public static final int[] $SwitchMap$ru$sellenex$api$form$GxFormFieldType;

    static {
        int[] fieldTypeMap = new int[GxFormFieldType.values().length];
        try {
            fieldTypeMap[GxFormFieldType.NAVIGATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypeMap[GxFormFieldType.LABEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypeMap[GxFormFieldType.TEXT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypeMap[GxFormFieldType.NUMBER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypeMap[GxFormFieldType.PHONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypeMap[GxFormFieldType.DATE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypeMap[GxFormFieldType.LIST.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypeMap[GxFormFieldType.FILE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypeMap[GxFormFieldType.WARNING.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypeMap[GxFormFieldType.HEADER.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypeMap[GxFormFieldType.DIVIDER.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypeMap[GxFormFieldType.ACTION.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ru$sellenex$api$form$GxFormFieldType = fieldTypeMap;
    }
}

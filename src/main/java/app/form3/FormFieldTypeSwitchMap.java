/*
 * Builds an ordinal-indexed table for GxFormFieldType in which only NUMBER maps to case 1. Every
 * other type stays 0, and so does NUMBER if it is absent at run time.
 */
package app.form3;

import ru.sellenex.api.form.GxFormFieldType;

public abstract class FormFieldTypeSwitchMap {
    public static final int[] $SwitchMap$ru$sellenex$api$form$GxFormFieldType;

    static {
        int[] mapping = new int[GxFormFieldType.values().length];
        try {
            mapping[GxFormFieldType.NUMBER.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$ru$sellenex$api$form$GxFormFieldType = mapping;
    }
}

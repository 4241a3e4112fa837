/*
 * Maps each GxFormFieldImageScale ordinal to an int: FIT to 1, CROP to 2, and every other constant
 * to 0, the array's default value.
 */
package app.form3;

import ru.sellenex.api.form.GxFormFieldImageScale;

public abstract class ImageScaleMapping {
    public static final int[] $SwitchMap$ru$sellenex$api$form$GxFormFieldImageScale;

    static {
        int[] ordinals = new int[GxFormFieldImageScale.values().length];
        // Catching NoSuchFieldError lets the initializer finish if a constant is absent from the
        // enum at run time. That slot stays 0.
        try {
            ordinals[GxFormFieldImageScale.FIT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[GxFormFieldImageScale.CROP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ru$sellenex$api$form$GxFormFieldImageScale = ordinals;
    }
}

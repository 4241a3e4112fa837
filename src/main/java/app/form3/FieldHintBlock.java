/*
 * Renders a field's value and then an optional hint, as a three-argument function that takes the
 * value string, a composer and a changed bitmask. FormFieldComposables.renderValue draws the value
 * with the field's BIG_VALUE_MARKDOWN_FALLBACK parameter and the captured spacing. When hint is
 * non-null, ImageContent.renderImage draws it in hintColor.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import app.button.ImageContent;
import theme.AppTheme;
import ru.sellenex.api.form.GxFormField;
import ru.sellenex.api.form.GxFormParamKeyField;
import androidx.compose.ui.Modifier;

public final class FieldHintBlock implements Function3 {
    public final GxFormField field;
    public final long spacing;
    public final String hint;
    public final long hintColor;

    public FieldHintBlock(GxFormField field, long spacing, String hint, long hintColor) {
        this.field = field;
        this.spacing = spacing;
        this.hint = hint;
        this.hintColor = hintColor;
    }

    @Override
    public final Object invoke(Object valueObject, Object composerObject, Object changedObject) {
        String value;
        u2.r_2 composer;
        int localIntValue;
        value = (String) valueObject;
        composer = (u2.r_2) composerObject;
        localIntValue = (Integer) changedObject;
        // When the mask bits 2 and 4 are both clear, they are filled in from composer.g(value): 4
        // if g returns true, 2 otherwise.
        if ((localIntValue & 6) == 0) {
            localIntValue |= composer.g(value) ? 4 : 2;
        }
        // Drawing happens only when N accepts, and otherwise Q runs instead. N's second argument
        // is true unless the mask bits selected by 19 equal 18; for example, a mask of 18 gives
        // false.
        if (composer.N(localIntValue & 1, (localIntValue & 19) != 18)) {
            GxFormParamKeyField paramKey = GxFormParamKeyField.BIG_VALUE_MARKDOWN_FALLBACK;
            String
            fieldParamValue = ButtonComponents.
            getFieldParamValue(field, paramKey, composer);
            Modifier.Companion localInstance = Modifier.Companion;
            // Only the mask bits in 14 (2, 4 and 8), which hold the ones set from value above, are
            // forwarded, combined with the constant 12582912.
            FormFieldComposables.
            renderValue(value, fieldParamValue,
                    AppTheme.themeModifier(localInstance, composer),
                    null, spacing,
                    0, 1, null,
                    composer, localIntValue & 14 | 12582912, 360);
            // The null and non-null hint paths call W with neighbouring constants, and both paths
            // are closed by the single q(false) after the branch.
            String localHint = hint;
            if (localHint == null) {
                composer.W(-1194140851);
            } else {
                composer.W(-1194140850);
                ImageContent.
                renderImage(localHint, null,
                        AppTheme.themeModifier(localInstance, composer),
                        hintColor, 0.0f,
                        0, false,
                        null, composer, 0,
                        0b11110010);
            }
            composer.q(false);
        } else {
            composer.Q();
        }
        return Unit.INSTANCE;
    }
}

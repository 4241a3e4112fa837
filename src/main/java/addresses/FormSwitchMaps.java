/*
 * Builds tables that map enum ordinals to switch case numbers for two enums, and guards each entry
 * with a NoSuchFieldError catch.
 */
package addresses;

public abstract class FormSwitchMaps {
    // Maps enum ordinals to switch case labels.
    public static final int[] variantSwitchMap;

    static {
        // The array is sized by the enum's constant count at runtime, and any ordinal not mapped
        // below stays 0.
        int[] variantMap = new int[app.serializers.Variant.values().length];
        try {
            variantMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        variantSwitchMap = variantMap;
        // A second table for the invoice mode enum maps its first two ordinals to cases 1 and 2.
        int[] modeMap = new int[app.invoices.Mode.values().length];
        try {
            modeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            app.invoices.ModeCompanion companion = app.invoices.Mode.Companion;
            modeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}

/*
 * Returns the GxAppThemeSerializer singleton, typed only as a raw KSerializer.
 */
package app.theme2;

import kotlinx.serialization.KSerializer;

public final class BorderColorsCompanion {
    public final KSerializer serializer() {
        return GxAppThemeSerializer.INSTANCE;
    }
}

/*
 * Returns the GxAppThemeStylesSerializer singleton as a raw KSerializer.
 */
package app.theme2;

import kotlinx.serialization.KSerializer;

public final class ThemeSeedCompanion {
    public final KSerializer serializer() {
        return GxAppThemeStylesSerializer.INSTANCE;
    }
}

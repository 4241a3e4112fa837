/*
 * Hands out the GxAppColorsSerializer singleton as the KSerializer for GxAppColors.
 */
package app.theme2;

import kotlinx.serialization.KSerializer;

public final class AppColorsCompanion {
    public final KSerializer serializer() {
        return GxAppColorsSerializer.INSTANCE;
    }
}

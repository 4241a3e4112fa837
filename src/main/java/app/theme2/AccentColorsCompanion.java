/*
 * Gives access to the AccentColorsSerializer singleton as a kotlinx KSerializer.
 */
package app.theme2;

import kotlinx.serialization.KSerializer;

public final class AccentColorsCompanion {
    public final KSerializer serializer() {
        return AccentColorsSerializer.INSTANCE;
    }
}

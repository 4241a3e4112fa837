/*
 * Returns the FontTypeSerializer singleton as a raw KSerializer.
 */
package app.theme2;

import kotlinx.serialization.KSerializer;

public final class PrimaryColorsCompanion {
    public final KSerializer serializer() {
        return FontTypeSerializer.INSTANCE;
    }
}

/*
 * Returns the ImageLibrarySerializer singleton as a raw KSerializer.
 */
package app.theme2;

import kotlinx.serialization.KSerializer;

public final class StatusColorsCompanion {
    public final KSerializer serializer() {
        return ImageLibrarySerializer.INSTANCE;
    }
}

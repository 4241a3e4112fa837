/*
 * Returns the TextColorsSerializer singleton as a raw KSerializer.
 */
package app.theme2;

import kotlinx.serialization.KSerializer;

public final class TextColorsCompanion {
    public final KSerializer serializer() {
        return TextColorsSerializer.INSTANCE;
    }
}

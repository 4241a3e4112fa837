/*
 * Supplies the FontSerializer singleton through its serializer() method.
 */
package app.theme2;

import kotlinx.serialization.KSerializer;

public final class SurfaceColorsCompanion {
    public final KSerializer serializer() {
        return FontSerializer.INSTANCE;
    }
}

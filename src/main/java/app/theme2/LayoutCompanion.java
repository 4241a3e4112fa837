/*
 * Exposes the GxFormDpSerializer singleton through a serializer() accessor.
 */
package app.theme2;

import kotlinx.serialization.KSerializer;

public final class LayoutCompanion {
    public final KSerializer serializer() {
        return GxFormDpSerializer.INSTANCE;
    }
}

/*
 * Serves CommonDpSerializer, the serializer DimensionPair refers to, via serializer().
 */
package app.theme2;

import kotlinx.serialization.KSerializer;

public final class SizeCompanion {
    public final KSerializer serializer() {
        return CommonDpSerializer.INSTANCE;
    }
}

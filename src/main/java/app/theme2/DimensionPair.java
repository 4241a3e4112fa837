/*
 * Carries an integer width and height, and SizeCompanion supplies CommonDpSerializer as its
 * serializer. Deserialized values go through the bitmask constructor, and other code builds them
 * with the two-argument one.
 */
package app.theme2;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class DimensionPair {
    public static final SizeCompanion Companion = new SizeCompanion();
    public final int height;
    public final int width;

    // deserialization constructor; seen is the bitmask of the fields present
    public DimensionPair(int seen, int width, int height) {
        // Mask 3 requires bits 0 and 1; seen = 1 gives 1 & 3 = 1, so the missing-field exception
        // path runs.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, CommonDpSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.width = width;
        this.height = height;
    }

    public DimensionPair(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

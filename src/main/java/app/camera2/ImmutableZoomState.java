/*
 * Captures four zoom floats from a y1_2 once, through from, and serves them back through the same
 * y1_2 accessors. Equality and hashing compare the values rather than identity, so two snapshots
 * taken from equal states are equal.
 */
package app.camera2;

import g0.y1_2;

/**
 * An immutable copy of a {@link y1_2}.
 */
public final class ImmutableZoomState implements y1_2 {
    public final float zoomRatio;

    public final float maxZoomRatio;

    public final float minZoomRatio;

    public final float linearZoom;

    public ImmutableZoomState(float zoomRatio, float maxZoomRatio,
            float minZoomRatio, float linearZoom) {
        this.zoomRatio = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.linearZoom = linearZoom;
    }

    /**
     * Maps the source getters to constructor slots as c to zoomRatio, a to maxZoomRatio, b to
     * minZoomRatio and d to linearZoom; the accessors below use the same mapping, so from(x).c()
     * returns what x.c() returned at the moment of the call.
     */
    public static ImmutableZoomState from(y1_2 zoomState) {
        return new ImmutableZoomState(zoomState.c(), zoomState.a(), zoomState.b(), zoomState.d());
    }

    @Override
    public final float a() {
        return maxZoomRatio;
    }

    @Override
    public final float b() {
        return minZoomRatio;
    }

    @Override
    public final float c() {
        return zoomRatio;
    }

    @Override
    public final float d() {
        return linearZoom;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ImmutableZoomState) {
            ImmutableZoomState other = (ImmutableZoomState) o;
            // Compares raw bit patterns rather than using ==, so NaN equals NaN while 0.0f and
            // -0.0f differ; this matches hashCode, which hashes the same bits.
            if (Float.floatToIntBits(zoomRatio) == Float.floatToIntBits(other.zoomRatio)
                    && Float.floatToIntBits(maxZoomRatio) == Float.floatToIntBits(other.maxZoomRatio)
                    && Float.floatToIntBits(minZoomRatio) == Float.floatToIntBits(other.minZoomRatio)
                    && Float.floatToIntBits(linearZoom) == Float.floatToIntBits(other.linearZoom)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from zoomRatio's bits XOR 1000003, then for maxZoomRatio, minZoomRatio and
        // linearZoom in turn multiplies the running value by 1000003 and XORs the next field's
        // bits, so field order affects the hash.
        return (((Float.floatToIntBits(zoomRatio) ^ 0xf4243) * 1000003 ^ Float.floatToIntBits(maxZoomRatio)) * 1000003
                ^ Float.floatToIntBits(minZoomRatio)) * 1000003 ^ Float.floatToIntBits(linearZoom);
    }

    @Override
    public final String toString() {
        return "ImmutableZoomState{zoomRatio=" + zoomRatio + ", maxZoomRatio=" + maxZoomRatio + ", minZoomRatio="
                + minZoomRatio + ", linearZoom=" + linearZoom + "}";
    }
}

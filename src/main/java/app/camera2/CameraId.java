/*
 * Value object pairing a camera id string with an i0.g_2 configuration id. The constructor rejects
 * null for either field, and equals, hashCode and toString all use both, so two instances built
 * from equal pairs compare equal and hash alike.
 */
package app.camera2;

public final class CameraId {
    public final String cameraIdString;

    public final i0.g_2 cameraConfigId;

    public CameraId(String cameraIdString, i0.g_2 cameraConfigId) {
        if (cameraIdString == null) {
            throw new NullPointerException("Null cameraIdString");
        }
        this.cameraIdString = cameraIdString;
        if (cameraConfigId == null) {
            throw new NullPointerException("Null cameraConfigId");
        }
        this.cameraConfigId = cameraConfigId;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CameraId) {
            CameraId other = (CameraId) o;
            if (cameraIdString.equals(other.cameraIdString) && cameraConfigId.equals(other.cameraConfigId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 0xf4243 is 1000003, so this seeds with the string hash XOR 1000003, multiplies by
        // 1000003, then XORs the config hash; both fields change the result, and swapping them
        // would usually change it.
        return (cameraIdString.hashCode() ^ 0xf4243) * 1000003 ^ cameraConfigId.hashCode();
    }

    @Override
    public final String toString() {
        return "CameraId{cameraIdString=" + cameraIdString + ", cameraConfigId=" + cameraConfigId + "}";
    }
}

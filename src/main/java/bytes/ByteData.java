/*
 * Holds its own copy of a byte array and compares, hashes and prints it by content rather than by
 * identity.
 */
package bytes;

import java.util.Arrays;

import app.util2.HexUtils;

public final class ByteData {
    public final byte[] data;

    /**
     * Copies only the first size bytes; a size above data.length makes arraycopy throw
     * IndexOutOfBoundsException.
     */
    public ByteData(byte[] data, int size) {
        this.data = new byte[size];
        System.arraycopy(data, 0, this.data, 0, size);
    }

    public static ByteData copyOf(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("data must be non-null");
        }
        return new ByteData(bytes, bytes.length);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ByteData)) return false;
        // Content equality keeps equals consistent with the Arrays.hashCode below.
        return Arrays.equals(((ByteData) obj).data, data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return "Bytes(" + HexUtils.toHex(data) + ")";
    }
}

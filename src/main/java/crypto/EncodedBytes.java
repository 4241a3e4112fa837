/*
 * Pairs a registry entry with a byte array held in clone, taken from ByteUtils.copyOf of the given
 * bytes, and passes the entry to KeyHolder with the flag false.
 */
package crypto;

import keys.KeyHolder;

import text2.ByteUtils;

public final class EncodedBytes extends KeyHolder {
    public final byte[] clone;

    public EncodedBytes(AlgorithmRegistry passwordType, byte[] passwordBytes) {
        super(passwordType, false);
        byte[] passwordClone = ByteUtils.copyOf(passwordBytes);
        this.clone = passwordClone;
    }
}

/*
 * Adds a mutable encodedRef array to KeyHolder and passes context and flag through unchanged.
 */
package crypto;

import keys.KeyHolder;

public final class WrappedBytes extends KeyHolder {
    public byte[] encodedRef;

    public WrappedBytes(Object context, boolean flag) {
        super(context, flag);
    }
}

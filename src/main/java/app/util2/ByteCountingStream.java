/*
 * An OutputStream that discards every byte and only adds up how many were written, so callers can
 * measure output size by writing it here. The kind value selects a switch branch, but every branch
 * counts the same way.
 */
package app.util2;

import java.io.OutputStream;

public final class ByteCountingStream extends OutputStream {
    /**
     * Running byte total, kept as a long; it is public and mutable, so callers read or reset it
     * directly.
     */
    public long count;
    public final int kind;

    public ByteCountingStream(int i) {
        this.kind = i;
    }

    /**
     * Adds the whole array length, so a null array throws NullPointerException.
     */
    @Override
    public final void write(byte[] bArr) {
        switch (this.kind) {
            case 0:
            case 1:
            default:
                this.count += bArr.length;
                return;
        }
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) {
        switch (this.kind) {
            case 0:
                // Rejects a bad offset or length before counting. The i + i2 < 0 test catches int
                // overflow of the sum, e.g. i = 1 and i2 = Integer.MAX_VALUE wraps negative.
                if (i < 0 || i > bArr.length || i2 < 0 || i + i2 > bArr.length || i + i2 < 0) {
                    throw new IndexOutOfBoundsException();
                } else if (i2 != 0) {
                    this.count += i2;
                    return;
                } else {
                    return;
                }
            case 1:
                if (i < 0 || i > bArr.length || i2 < 0 || i + i2 > bArr.length || i + i2 < 0) {
                    throw new IndexOutOfBoundsException();
                } else if (i2 != 0) {
                    this.count += i2;
                    return;
                } else {
                    return;
                }
            default:
                if (i < 0 || i > bArr.length || i2 < 0 || i + i2 > bArr.length || i + i2 < 0) {
                    throw new IndexOutOfBoundsException();
                } else if (i2 != 0) {
                    this.count += i2;
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * Counts one byte per call; the int's value is ignored.
     */
    @Override
    public final void write(int i) {
        switch (this.kind) {
            case 0:
            case 1:
            default:
                this.count++;
                return;
        }
    }
}

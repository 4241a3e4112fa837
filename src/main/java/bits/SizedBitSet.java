package bits;

import java.util.BitSet;

// BitSet that records its size at construction.
public final class SizedBitSet extends BitSet {

    /**
     * Runs after super(nbits), so it holds BitSet's word-rounded capacity, e.g. 10 bits gives 64.
     */
    public final int initialSize = size();

    public SizedBitSet(int nbits) {
        super(nbits);
    }
}

/*
 * Growable UIntArray buffer that hands out copies trimmed to position.
 */
package serialization

@OptIn(ExperimentalUnsignedTypes::class)
class UIntArrayBuilder : PrimitiveArrayBuilder<UIntArray>() {
    private var data = UIntArray(0)

    override var position: Int = 0
        private set

    override fun ensureCapacity(i: Int) {
        if (data.size < i) {
            // Grows to at least double the size: size 10 asked for 11 becomes 20, while size 0
            // asked for 3 becomes exactly 3.
            data = data.copyOf(i.coerceAtLeast(data.size * 2))
        }
    }

    override fun build(): UIntArray {
        // Copies the first position values, so later writes to data do not change the returned
        // array.
        val copy = data.copyOf(position)
        return copy
    }
}

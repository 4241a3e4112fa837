package units

/** A size packed into a Long: the width in the high 32 bits, the height in the low 32 bits. */
class PackedSize(val packedValue: Long)

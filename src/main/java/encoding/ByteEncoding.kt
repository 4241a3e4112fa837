package encoding

// Named only by the uncalled library-copy roles of androidx.room.y_2 (nothing in the app builds
// them): declared minimally, only the members y_2 uses; abstract
// where possible, `external` for a static it calls, public library types where they exist.

object ByteEncoding {
    /** XMSSUtil.toBytesBigEndian-like: [value] as [size] big-endian bytes. */
    @JvmStatic
    external fun toBytes(size: Int, value: Int): ByteArray
}

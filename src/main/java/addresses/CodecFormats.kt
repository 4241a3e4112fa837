package addresses

import app.session.CodecHolder
import kotlinx.serialization.BinaryFormat
import kotlinx.serialization.cbor.Cbor

/**
 * The binary format that ActionResolver round-trips forms through to copy them; the same Cbor that
 * GxFormExtension.deepCopy uses.
 */
val CodecHolder.binaryFormat: BinaryFormat
    get() = Cbor.Default

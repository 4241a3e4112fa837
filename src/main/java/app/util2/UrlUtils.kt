package app.util2

import app.session.ServiceType

fun ServiceType.withId(id: String): String = this.template.replace("{id}", id)

fun doubleBlock(block: ByteArray): ByteArray {

    require(block.size == 16) { "value must be a block." }

    val doubled = ByteArray(16)

    for (i in 0 until 16) {
        // toInt() sign-extends, so the 0xFE mask keeps only the shifted low byte; for example,
        // 0x81 becomes 0x02.
        doubled[i] = (block[i].toInt() shl 1 and 0xFE).toByte()

        // If not the last element, add the MSB of the next element
        if (i < 15) {
            doubled[i] = (doubled[i].toInt() or (block[i + 1].toInt() shr 7 and 0x01)).toByte()
        }
    }

    // Reduction constant, applied only when the top bit of the input is set
    val signFlag = 0x87
    // shr 7 of a sign-extended byte gives -1 or 0, so the mask yields either 0x87 or 0.
    doubled[15] = (doubled[15].toInt() xor (block[0].toInt() shr 7 and signFlag)).toByte()

    return doubled

}

fun ServiceType.withGroupIdAndId(groupId: String, id: String): String =
    this.template
        .replace("{id}", id)
        .replace("{groupId}", groupId)

fun userRequestOldItemUrl(invoiceId: String, id: String): String =
    "/sg/urequest/{invoiceId}/{id}"
        .replace("{invoiceId}", invoiceId)
        .replace("{id}", id)

/** The same route helpers for callers that name the object. */
object UrlUtils {
    @JvmStatic
    fun withId(type: ServiceType, id: String): String = type.withId(id)

    @JvmStatic
    fun withGroupIdAndId(type: ServiceType, groupId: String, id: String): String = type.withGroupIdAndId(groupId, id)
}

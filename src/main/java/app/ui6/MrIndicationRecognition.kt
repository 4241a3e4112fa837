/*
 * Holds one recognition entry of a group with its raw, fixed, show and send URLs, compared by
 * value over all seven fields. hashCode chains the fields with a factor of 31 in the order
 * groupId, id, bits, rawUrl, fixedUrl, the constant source type 1, showUrl and sendUrl, and any
 * null URL counts as 0. toString prints the same constant.
 */
package app.ui6

class MrIndicationRecognition(
    val groupId: String,
    val id: String,
    val bits: Int,
    val rawUrl: String?,
    val fixedUrl: String?,
    val showUrl: String?,
    val sendUrl: String?
) : EntryValueIterator {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another MrIndicationRecognition can be equal, so a MrIndicationPhoto with the same
        // group, id and bits is never equal to this one.
        if (other !is MrIndicationRecognition) return false
        return groupId == other.groupId &&
            id == other.id &&
            bits == other.bits &&
            rawUrl == other.rawUrl &&
            fixedUrl == other.fixedUrl &&
            showUrl == other.showUrl &&
            sendUrl == other.sendUrl
    }

    override fun hashCode(): Int {
        var result = groupId.hashCode() * 31 + id.hashCode()
        result = result * 31 + bits
        result = result * 31 + (rawUrl?.hashCode() ?: 0)
        result = result * 31 + (fixedUrl?.hashCode() ?: 0)
        // 1 is the fixed mrIndicationSourceType of a recognition
        result = result * 31 + 1
        result = result * 31 + (showUrl?.hashCode() ?: 0)
        return result * 31 + (sendUrl?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "MrIndicationRecognition(" +
            "groupId=" + groupId +
            ", id=" + id +
            ", bits=" + bits +
            ", mrIndicationRaw=" + rawUrl +
            ", mrIndicationFixed=" + fixedUrl +
            ", mrIndicationSourceType=1" +
            ", mrIndicationShowUrl=" + showUrl +
            ", mrIndicationSendUrl=" + sendUrl +
            ")"
    }
}

/*
 * Holds one photo entry of a group, compared by value over its four fields. hashCode folds the
 * fields with a factor of 31 and mixes in the constant source type 2, which toString prints too,
 * so equal objects hash alike.
 */
package app.ui6

class MrIndicationPhoto(
    val bits: Int,
    val groupId: String,
    val id: String,
    val showUrl: String?
) : EntryValueIterator {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MrIndicationPhoto) return false
        return groupId == other.groupId &&
            id == other.id &&
            bits == other.bits &&
            showUrl == other.showUrl
    }

    override fun hashCode(): Int {
        var result = groupId.hashCode() * 31 + id.hashCode()
        // 2 is the fixed mrIndicationSourceType of a photo
        result = (result * 31 + bits) * 31 + 2
        // A null showUrl adds 0.
        return result * 31 + (showUrl?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "MrIndicationPhoto(" +
            "groupId=" + groupId +
            ", id=" + id +
            ", bits=" + bits +
            ", mrIndicationSourceType=2" +
            ", mrIndicationShowUrl=" + showUrl +
            ")"
    }
}

/*
 * Holds one received push message as a value, with its data map, optional raw bytes and optional
 * notification part. Equality and hashing are written by hand so that the byte array is compared
 * by its content and not by identity.
 */
package app.push

data class PushMessage(
    val messageId: String?,
    val priority: Int,
    val ttl: Int,
    val collapseKey: String?,
    val data: Map<String, String>,
    val rawData: ByteArray?,
    val notification: PushNotification?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PushMessage

        if (priority != other.priority) return false
        if (ttl != other.ttl) return false
        if (messageId != other.messageId) return false
        if (collapseKey != other.collapseKey) return false
        if (data != other.data) return false
        // A ByteArray's own equals compares references, so contentEquals is used here. Two null
        // arrays count as equal, and one null with one non-null does not.
        if (rawData != null) {
            if (other.rawData == null) return false
            if (!rawData.contentEquals(other.rawData)) return false
        } else if (other.rawData != null) return false
        if (notification != other.notification) return false

        return true
    }

    override fun hashCode(): Int {
        var result = messageId?.hashCode() ?: 0
        result = 31 * result + priority
        result = 31 * result + ttl
        result = 31 * result + (collapseKey?.hashCode() ?: 0)
        result = 31 * result + data.hashCode()
        // contentHashCode keeps the hash consistent with equals, so two messages whose arrays hold
        // the same bytes hash alike.
        result = 31 * result + (rawData?.contentHashCode() ?: 0)
        result = 31 * result + (notification?.hashCode() ?: 0)
        return result
    }
}

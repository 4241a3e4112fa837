package events

/**
 * Recalculate command. Only the event ID is required; the group and the comment may be null.
 */
data class Recalculate(
        /** ID of the event. */
        val onCalcEventId: String,
        /** The group ID of the event. */
        val groupId: String?,
        /** The comment that may be provided. */
        val comment: String?
) : Command {
    /** The same id under the name its readers use. */
    val eventId: String get() = onCalcEventId
}

package meters

/**
 * Rating of a typed reading's consumption: SUCCESS is normal, INFO a large consumption that may
 * still be sent, ERROR one that cannot be sent.
 */
enum class ResultLevel {
    SUCCESS,
    INFO,
    ERROR,
}

package abonent.payment

/**
 * Rating of a consumption computed from a recognized reading.
 */
enum class Level2 {
    OK,
    WARNING,
    ERROR,
}

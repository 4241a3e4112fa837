/*
 * Pairs an optional text with a Level2; EMPTY has no text and ERROR level.
 */
package abonent.payment

data class ConsumResult(val text: String?, val level: Level2) {
    companion object {
        val EMPTY: ConsumResult = ConsumResult(null, Level2.ERROR)
    }
}

/*
 * Runs one of two forced owner loads chosen by kind, returning any failure inside a Result.
 */
package app.session

class FetchRequestLambda(private val kind: Int, private val owner: ChequeService) {
    suspend fun invoke(): Any = when (kind) {
        0 -> runCatching { owner.ok.requestCounters(true) }
        else -> runCatching { owner.paymentState.loadHistory(true) }
    }
}

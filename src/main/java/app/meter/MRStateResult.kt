/*
 * Pairs one recognizer result with the consumption computed from it.
 */
package app.meter

import abonent.payment.ConsumResult
import ru.sellenex.ml.MRRecognizerResult

data class MRStateResult(val result: MRRecognizerResult, val consum: ConsumResult)

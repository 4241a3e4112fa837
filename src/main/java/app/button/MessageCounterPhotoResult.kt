/*
 * Pairs a nullable BigDecimal current value with a nullable MRRecognizerResult.
 */
package app.button

import java.math.BigDecimal
import ru.sellenex.ml.MRRecognizerResult

data class MessageCounterPhotoResult(val current: BigDecimal?, val result: MRRecognizerResult?)

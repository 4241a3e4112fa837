/*
 * Stores each entered amount in holder.finance.summ as whole hundredths, so 12.34 becomes
 * Money(1234). A null amount counts as zero, and a null finance skips the update.
 */
package app.ui6

import app.layout.ColorValue
import money.Money
import java.math.BigDecimal
import kotlin.math.roundToInt
import text.format.PlainInputWatcher

class FinanceSummSetter(val holder: ColorValue) : PlainInputWatcher() {
    override fun onAmountChanged(amount: BigDecimal?) {
        val finance = holder.finance
        if (finance != null) {
            finance.summ = Money(((amount ?: BigDecimal.ZERO).toDouble() * 100).roundToInt())
        }
    }
}

package text.format

import android.text.Editable
import android.text.TextWatcher
import java.math.BigDecimal

/**
 * Reports the amount typed into a field as it changes, without reformatting the text (unlike
 * DecimalTextWatcher): a comma counts as the decimal point, and text that is not a number gives null.
 */
abstract class PlainInputWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        onAmountChanged(s.toString().trim().replace(",", ".").toBigDecimalOrNull())
    }

    abstract fun onAmountChanged(amount: BigDecimal?)
}
